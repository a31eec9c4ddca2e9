/*
 * Orders Msg objects by ascending getTimeLong, truncated to whole seconds before comparing.
 */
package net.ixvodex.wkddandroid.activity;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Msg;

class MsgTimeComparator implements Comparator<Msg> {
    final ChatActivity chatActive;

    MsgTimeComparator(ChatActivity chatActivity) {
        chatActive = chatActivity;
    }

    // Orders by time in whole seconds
    public int compareMsgTime(Msg msg1, Msg msg2) {
        // For example 2000 and 2999 both give 2 and compare equal, while 1999 gives 1 and sorts
        // before them.
        return (int) (msg1.getTimeLong() / 1000L) - (int) (msg2.getTimeLong() / 1000L);
    }

    @Override
    public int compare(Msg msg1, Msg msg2) {
        return compareMsgTime(msg1, msg2);
    }
}
