/*
 * Handles the reply to the verify call that FriendItemClickListener sends. On code 0 it removes
 * NewFriendFragment's pendingFriend from the shared account data and from the adapter, then shows
 * a success toast.
 */
package net.ixvodex.wkddandroid.fragment;

import android.os.Handler;
import android.os.Message;

import net.ixvodex.wkddandroid.util.Logger;
import net.ixvodex.wkddandroid.util.ToastUtil;

class AddFriendHandler extends Handler {
   final NewFriendFragment fragment;

   AddFriendHandler(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      // 0 is the success reply. 5 carries the refusal text, and the request stays in the list.
      switch(message.what) {
      case 0:
         // pendingFriend is null when no item has been tapped, so a 0 reply then changes nothing.
         if(this.fragment.pendingFriend != null) {
            // removeFriend's result is only logged, and the adapter row is removed whether or not
            // the shared list held the request.
            Logger.log("Msg", "" + this.fragment.removeFriend(this.fragment.pendingFriend));
            this.fragment.friendAdapter.removeNewFriend(this.fragment.pendingFriend);
            (new ToastUtil(this.fragment.getActivity())).showToast("添加好友成功");
         }
         break;
      case 5:
         (new ToastUtil(this.fragment.getActivity())).showToast((String)message.obj);
         break;
      default:
         break;
      }

   }
}
