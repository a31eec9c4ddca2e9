/*
 * Shows the adapter's action dialog for the batch message bound to the long-pressed view.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.BatchMsg;

class BatchLongClickListener implements android.view.View.OnLongClickListener {
    final BatchChatMsgAdapter adapter;
    final BatchMsg msg;

    BatchLongClickListener(BatchChatMsgAdapter adapter, BatchMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showActionDialog(this.msg);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
