/*
 * On a menu item click, hands the bound batch message to the adapter, then closes the adapter's
 * action dialog.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.BatchMsg;

class BatchMenuItemClickListener implements android.view.View.OnClickListener {
    final BatchChatMsgAdapter adapter;
    final BatchMsg msg;

    BatchMenuItemClickListener(BatchChatMsgAdapter adapter, BatchMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        this.adapter.dispatchMsg(this.msg);
        // The dialog may not have been created, so it is dismissed only when set.
        if (this.adapter.dialog != null) {
            this.adapter.dialog.dismiss();
        }
    }
}
