/*
 * Background load for MainFragmentA. It builds the message list for currentGroup and pinnedPids,
 * then sends it to the fragment's handler as a what-2 message with the list as obj.
 */
package net.ixvodex.wkddandroid.fragment;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;

class MessageLoadTask implements Runnable {
   final MainFragmentA fragment;

   MessageLoadTask(MainFragmentA fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      try {
         ArrayList<MessageBeanUsedInUI> list = this.fragment.dataLoader.buildMessageList(this.fragment.pinnedPids, this.fragment.currentGroup);
         this.fragment.handler.obtainMessage(2, list).sendToTarget();
      } catch (Exception e) {
         // No what-2 message is sent on failure, so the loading dialog is closed here instead.
         e.printStackTrace();
         this.fragment.loadingDialog.dismiss();
      }

   }
}
