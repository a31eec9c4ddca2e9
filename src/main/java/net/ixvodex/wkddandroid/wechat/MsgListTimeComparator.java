package net.ixvodex.wkddandroid.wechat;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Msg;

class MsgListTimeComparator implements Comparator {
    public int compare(Object object1, Object object2) {
        Msg s1 = (Msg) object1;
        Msg s2 = (Msg) object2;
        // Ascending by whole seconds, so messages within one second compare equal.
        return (int)(s1.getTimeLong()/1000) - (int)(s2.getTimeLong()/1000);
    }
}
