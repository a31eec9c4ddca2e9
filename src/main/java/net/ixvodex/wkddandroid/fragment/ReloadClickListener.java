package net.ixvodex.wkddandroid.fragment;

import android.view.View;

/**
 * Opens the group menu and reloads nothing itself.
 */
class ReloadClickListener implements View.OnClickListener {
    final MainFragmentC fragment;

    ReloadClickListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showGroupMenu();
    }
}
