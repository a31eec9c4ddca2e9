package net.ixvodex.wkddandroid.wechat;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Friend;

class FriendTimeComparator implements Comparator {
    public int compare(Object object1, Object object2) {
        Friend s1 = (Friend) object1;
        Friend s2 = (Friend) object2;
        // Ascending by whole seconds. For example, 1500 ms and 1999 ms compare equal.
        return (int)(s1.getLasttalktimelong()/1000) - (int)(s2.getLasttalktimelong()/1000);
    }
}
