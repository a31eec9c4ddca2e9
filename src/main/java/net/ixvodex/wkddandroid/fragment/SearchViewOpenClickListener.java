package net.ixvodex.wkddandroid.fragment;

import android.view.View;

/**
 * Expands the collapsed search view so it takes input.
 */
class SearchViewOpenClickListener implements View.OnClickListener {
    final MainFragmentC fragment;

    SearchViewOpenClickListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchView.setIconified(false);
    }
}
