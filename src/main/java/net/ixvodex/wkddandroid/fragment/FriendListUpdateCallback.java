/*
 * Runs on loadHandler after LoadFriendsTask has stored a filtered list in fragment.friends. It
 * shows the RecyclerView with that list, or hides it when the list is empty, and then closes the
 * progress HUD.
 */
package net.ixvodex.wkddandroid.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendListUpdateCallback implements Handler.Callback {
   final NewFriendFragment fragment;

   FriendListUpdateCallback(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean handleMessage(Message message) {
      try {
         if(this.fragment.friends.size() > 0) {
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.friendAdapter.setNewFriends(this.fragment.friends);
         } else {
            this.fragment.recyclerView.setVisibility(View.GONE);
         }

         this.fragment.progressDialog.dismiss();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Returning false lets Handler's own handleMessage run as well, and for a plain Handler that
      // method does nothing.
      return false;
   }
}
