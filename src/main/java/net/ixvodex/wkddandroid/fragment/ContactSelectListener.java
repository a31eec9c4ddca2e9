package net.ixvodex.wkddandroid.fragment;

import net.ixvodex.wkddandroid.wechat.callback.ResultCallback;

/**
 * Passes the chosen result straight to the group filter.
 */
class ContactSelectListener implements ResultCallback {
    final MainFragmentC fragment;

    ContactSelectListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        fragment.applyGroupFilter(result);
    }
}
