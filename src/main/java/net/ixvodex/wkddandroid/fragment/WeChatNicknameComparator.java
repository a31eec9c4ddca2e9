package net.ixvodex.wkddandroid.fragment;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Newfriend;

class WeChatNicknameComparator implements Comparator {
   final NewFriendFragment fragment;

   WeChatNicknameComparator(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   public int compareNickname(Newfriend first, Newfriend second) {
      // Same ordering as NewFriendNicknameComparator. Used for the merged multi-account list.
      return first.getNickname().compareTo(second.getNickname());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareNickname((Newfriend)first, (Newfriend)second);
   }
}
