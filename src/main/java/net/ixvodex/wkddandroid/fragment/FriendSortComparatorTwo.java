package net.ixvodex.wkddandroid.fragment;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Friend;

/**
 * 排序规则：先按置顶标识排序，相同时按照拼音排序。
 */
class FriendSortComparatorTwo implements Comparator {
    /**
     * Keep this rule in step with FriendSortComparatorOne, which compares exactly the same fields.
     */
    final MainFragmentC fragment;

    FriendSortComparatorTwo(MainFragmentC fragment) {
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
