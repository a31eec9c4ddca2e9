/*
 * Adapter callback for a chosen friend request. It records the request, finds the account key that
 * owns its ticket, and sends the verify call with resultHandler, so the reply goes to
 * AddFriendHandler.
 */
package net.ixvodex.wkddandroid.fragment;

import net.ixvodex.wkddandroid.bean.Newfriend;
import net.ixvodex.wkddandroid.wechat.NewFriendListener;
import net.ixvodex.wkddandroid.wechat.WechatApi;

class FriendItemClickListener implements NewFriendListener {
   final NewFriendFragment fragment;

   FriendItemClickListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onNewFriend(Newfriend newFriend) {
      // This is set before the call so that AddFriendHandler knows which entry to remove on
      // success.
      this.fragment.pendingFriend = newFriend;
      String wechatkey = this.fragment.findWechatKey(newFriend.getTicket());
      (new WechatApi(this.fragment.getActivity(), this.fragment.resultHandler)).passVerifyUser(wechatkey, newFriend.getUsername(), newFriend.getTicket());
   }
}
