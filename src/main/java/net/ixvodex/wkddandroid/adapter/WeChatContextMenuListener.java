/*
 * Forwards context menu creation for one row to the adapter's listener, adding the row position
 * captured when the listener was built.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.ContextMenu;
import android.view.View;

class WeChatContextMenuListener implements android.view.View.OnCreateContextMenuListener {
    final int position;
    final WeChatMsgAdapter adapter;

    WeChatContextMenuListener(WeChatMsgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The adapter's listener must be set, since it is called without a check.
        this.adapter.listener.onAdapterContextMenu(this.position, contextMenu, view, contextMenuInfo);
    }
}
