package net.ixvodex.wkddandroid.fragment;

import net.ixvodex.wkddandroid.wechat.callback.ResultCallback;

/**
 * Passes the chosen result straight to the group filter.
 */
class MainCGroupSelectCallback implements ResultCallback {
    final MainFragmentC fragment;

    MainCGroupSelectCallback(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        fragment.applyGroupFilter(result);
    }
}
