/*
 * Sorts messages by getTimeLong in whole seconds, oldest first, so the latest message ends up
 * last.
 */
package net.ixvodex.wkddandroid.wechat;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Msg;

class MsgHistoryTimeComparator implements Comparator<Msg> {
    public int compare(Msg s1, Msg s2) {
        return (int)(s1.getTimeLong()/1000) - (int)(s2.getTimeLong()/1000);
    }
}
