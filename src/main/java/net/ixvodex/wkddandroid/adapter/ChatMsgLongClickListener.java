/*
 * Opens the chat adapter's action dialog for the message bound to the long-pressed view.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.Msg;

class ChatMsgLongClickListener implements android.view.View.OnLongClickListener {
    final ChatMsgAdapter adapter;
    final Msg msg;

    ChatMsgLongClickListener(ChatMsgAdapter adapter, Msg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showActionDialog(msg);
        // True consumes the long press, so no click follows.
        return true;
    }
}
