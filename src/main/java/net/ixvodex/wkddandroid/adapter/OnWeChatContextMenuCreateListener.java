/*
 * Lets an adapter's owner build the context menu for a list row, given that row's position.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.ContextMenu;
import android.view.View;

public interface OnWeChatContextMenuCreateListener {
    void onAdapterContextMenu(int position, ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo);
}
