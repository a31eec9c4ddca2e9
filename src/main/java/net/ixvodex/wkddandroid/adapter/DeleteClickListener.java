/*
 * Handles the delete entry of the account menu dialog: it closes the activity menu, sends the
 * delete request for its account, then dismisses the dialog without waiting for the server reply.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.WeChat;

class DeleteClickListener implements View.OnClickListener {
    final WechatAdapter adapter;
    final WeChat chat;

    DeleteClickListener(WechatAdapter adapter, WeChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.closeMenu();
        adapter.deleteWechat(chat);
        if (adapter.dialog != null)
            adapter.dialog.dismiss();
    }
}
