/*
 * On a menu item click, passes the bound message to the chat adapter's dispatchMsg and then closes
 * its action dialog.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.Msg;

class ChatMsgMenuItemClickListener implements android.view.View.OnClickListener {
    final ChatMsgAdapter adapter;
    final Msg msg;

    ChatMsgMenuItemClickListener(ChatMsgAdapter adapter, Msg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        this.adapter.dispatchMsg(this.msg);
        // Dismisses only when a dialog has been set.
        if (this.adapter.dialog != null) {
            this.adapter.dialog.dismiss();
        }
    }
}
