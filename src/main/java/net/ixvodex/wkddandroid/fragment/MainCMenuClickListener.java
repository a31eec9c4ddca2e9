package net.ixvodex.wkddandroid.fragment;

import android.view.View;

import net.ixvodex.wkddandroid.activity.MainActivity;

/**
 * Toggles the side menu. The host activity must be MainActivity, or the cast throws.
 */
class MainCMenuClickListener implements View.OnClickListener {
    final MainFragmentC fragment;

    MainCMenuClickListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (((MainActivity) fragment.getActivity()).isMenuShowing()) {
            ((MainActivity) fragment.getActivity()).closeMenu();
        } else {
            ((MainActivity) fragment.getActivity()).showMenu();
        }
    }
}
