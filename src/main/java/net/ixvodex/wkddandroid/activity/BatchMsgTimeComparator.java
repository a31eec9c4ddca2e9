/*
 * Sorts BatchMsg objects in ascending order of getTimeLong, cut to whole seconds before the two
 * values are compared.
 */
package net.ixvodex.wkddandroid.activity;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.BatchMsg;

class BatchMsgTimeComparator implements Comparator<BatchMsg> {
    final BatchChatActivity bChatActive;

    BatchMsgTimeComparator(BatchChatActivity b) {
        bChatActive = b;
    }

    // Orders by time in whole seconds
    public int compareBatchMsgTime(BatchMsg msg1, BatchMsg msg2) {
        // Times 1500 and 1999 both become 1, so messages in the same second compare equal.
        return (int) (msg1.getTimeLong() / 1000L) - (int) (msg2.getTimeLong() / 1000L);
    }

    @Override
    public int compare(BatchMsg msg1, BatchMsg msg2) {
        return compareBatchMsgTime(msg1, msg2);
    }
}
