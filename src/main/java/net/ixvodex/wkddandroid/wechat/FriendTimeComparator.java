/*
 * Sorts friends by last-talk time in whole seconds, oldest first; for example, 5,400 ms comes
 * before 7,900 ms.
 */
package net.ixvodex.wkddandroid.wechat;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Friend;

class FriendTimeComparator implements Comparator<Friend> {
    public int compare(Friend s1, Friend s2) {
        return (int)(s1.getLasttalktimelong()/1000) - (int)(s2.getLasttalktimelong()/1000);
    }
}
