/*
 * Sorts requests by nickname in String.compareTo order for filterFriends. For example, "B" sorts
 * before "a" because uppercase letters have smaller code units.
 */
package net.ixvodex.wkddandroid.fragment;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Newfriend;

class NewFriendNicknameComparator implements Comparator {
   final NewFriendFragment fragment;

   NewFriendNicknameComparator(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   public int compareNickname(Newfriend first, Newfriend second) {
      return first.getNickname().compareTo(second.getNickname());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareNickname((Newfriend)first, (Newfriend)second);
   }
}
