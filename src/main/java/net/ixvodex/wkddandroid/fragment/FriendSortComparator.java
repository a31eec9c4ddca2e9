package net.ixvodex.wkddandroid.fragment;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Friend;

/**
 * 排序规则：先按置顶标识排序，相同时按照拼音排序。
 * Orders by istop, then by quanpin when istop is equal. A null istop throws; a null quanpin sorts
 * as an empty one.
 */
class FriendSortComparator implements Comparator {
    final MainFragmentC fragment;

    FriendSortComparator(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    public int compareTopThenPinyin(Friend lhs, Friend rhs) {
        int diff = 0;

        diff = lhs.getIstop().compareTo(rhs.getIstop());

        if (diff == 0) {
            diff = (lhs.getQuanpin() == null ? "" : lhs.getQuanpin()).compareTo(rhs.getQuanpin() == null ? "" : rhs.getQuanpin());
        }

        return diff;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTopThenPinyin((Friend) lhs, (Friend) rhs);
    }
}
