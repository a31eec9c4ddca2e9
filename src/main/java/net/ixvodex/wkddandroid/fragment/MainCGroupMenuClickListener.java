package net.ixvodex.wkddandroid.fragment;

import android.view.View;

/**
 * Opens the group menu and reloads nothing itself.
 */
class MainCGroupMenuClickListener implements View.OnClickListener {
    final MainFragmentC fragment;

    MainCGroupMenuClickListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showGroupMenu();
    }
}
