/*
 * Calls dataLoader.buildMessageList with pinnedPids and the text given at construction. Unlike
 * MessageLoadTask, it sends nothing to the fragment's handler.
 */
package net.ixvodex.wkddandroid.fragment;

class MainALoadTask implements Runnable {
   final MainFragmentA fragment;
   final String text;

   MainALoadTask(MainFragmentA fragment, String text) {
      this.fragment = fragment;
      this.text = text;
   }

   @Override
   public void run() {
      this.fragment.dataLoader.buildMessageList(this.fragment.pinnedPids, this.text);
   }
}
