/*
 * Opens the account menu dialog on a long press and returns true, so the press counts as consumed
 * and no click follows.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.WeChat;

class WechatLongClickListener implements View.OnLongClickListener {
    final WechatAdapter adapter;
    final WeChat chat;

    WechatLongClickListener(WechatAdapter adapter, WeChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showMenu(chat);
        return true;
    }
}
