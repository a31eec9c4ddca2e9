package net.ixvodex.wkddandroid.fragment;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.BatchMessageBeanUsedInUI;

/**
 * Sorts newest first, by whole seconds. For example, left 5000 ms and right 3000 ms give 3 - 5 =
 * -2, so left sorts first.
 */
class BatchTimeComparator implements Comparator {
    final MainFragmentB fragment;

    BatchTimeComparator(MainFragmentB fragment) {
        this.fragment = fragment;
    }

    public int compareByTime(BatchMessageBeanUsedInUI left, BatchMessageBeanUsedInUI right) {
        int t1 = (int) (left.getTime() / 1000);
        int t2 = (int) (right.getTime() / 1000);

        return t2 - t1;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((BatchMessageBeanUsedInUI) lhs, (BatchMessageBeanUsedInUI) rhs);
    }
}
