/*
 * Builds the long-press menu for a message row of MainFragmentA: item 2 edits the remark, and item
 * 3 is labelled unpin or pin depending on whether the message's pid is a key in pinnedPids.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.ContextMenu;
import android.view.View;

import net.ixvodex.wkddandroid.adapter.OnWeChatContextMenuCreateListener;
import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;

class MessageContextMenuListener implements OnWeChatContextMenuCreateListener {
   final MainFragmentA fragment;

   MessageContextMenuListener(MainFragmentA fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAdapterContextMenu(int position, ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      // The row is kept on the fragment because a later menu selection does not carry the
      // position.
      this.fragment.selectedPosition = position;
      menu.add(0, 2, 0, "修改备注");
      MessageBeanUsedInUI message = this.fragment.adapter.getMessage(position);
      if(this.fragment.pinnedPids.containsKey(message.getPid())) {
         // Both labels share item id 3, so the id alone does not tell pin from unpin.
         menu.add(0, 3, 0, "取消置顶");
      } else {
         menu.add(0, 3, 0, "置顶");
      }

   }
}
