/*
 * Background job for the fragment's single-thread executor. It filters the shared requests by
 * text, stores the result in friends, and pings loadHandler so that the views update on that
 * handler's looper.
 */
package net.ixvodex.wkddandroid.fragment;

import android.os.Message;

class LoadFriendsTask implements Runnable {
   final NewFriendFragment fragment;
   final String text;

   LoadFriendsTask(NewFriendFragment fragment, String text) {
      this.fragment = fragment;
      this.text = text;
   }

   @Override
   public void run() {
      try {
         this.fragment.friends = this.fragment.filterFriends(this.text);
         // The empty Message carries no data, because FriendListUpdateCallback reads
         // fragment.friends instead.
         this.fragment.loadHandler.sendMessage(new Message());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
