/*
 * Queues a batch message for resending when clicked, by restamping it and posting it to the
 * adapter's callback handler.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.BatchMsg;

class BatchResendClickListener implements android.view.View.OnClickListener {
    final BatchChatMsgAdapter adapter;
    final BatchMsg msg;

    BatchResendClickListener(BatchChatMsgAdapter adapter, BatchMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        // Time and state are updated before posting, because the handler receives this same object
        // rather than a snapshot.
        msg.setTimeLong(System.currentTimeMillis());
        msg.setSendState(1);
        this.adapter.callbackHandler.obtainMessage(1, this.msg).sendToTarget();
    }
}
