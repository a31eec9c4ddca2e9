/*
 * Resends a chat message on click: it restamps the message with the current time, sets its send
 * state to 1 and posts it as what 1 to the adapter's callback handler.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.Msg;

class ChatMsgResendClickListener implements android.view.View.OnClickListener {
    final ChatMsgAdapter adapter;
    final Msg msg;

    ChatMsgResendClickListener(ChatMsgAdapter adapter, Msg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        msg.setTimeLong(System.currentTimeMillis());
        msg.setSendState(1);
        this.adapter.callbackHandler.obtainMessage(1, this.msg).sendToTarget();
    }
}
