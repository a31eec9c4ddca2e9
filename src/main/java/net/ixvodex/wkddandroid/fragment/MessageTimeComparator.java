/*
 * Orders messages newest first by comparing their times cut down to whole seconds.
 */
package net.ixvodex.wkddandroid.fragment;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;

class MessageTimeComparator implements Comparator {
   final MainFragmentA fragment;

   MessageTimeComparator(MainFragmentA fragment) {
      this.fragment = fragment;
   }

   public int compareTime(MessageBeanUsedInUI o1, MessageBeanUsedInUI o2) {
      // Example: times 5000 and 3000 give t1=5 and t2=3, so the result is -2 and the 5000 message
      // sorts first. Times within the same second compare as equal.
      int t1 = (int)(o1.getTime() / 1000L);
      int t2 = (int)(o2.getTime() / 1000L);
      return t2 - t1;
   }

   @Override
   public int compare(Object o1, Object o2) {
      return this.compareTime((MessageBeanUsedInUI)o1, (MessageBeanUsedInUI)o2);
   }
}
