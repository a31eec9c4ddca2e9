package net.ixvodex.wkddandroid.fragment;

import android.support.v7.widget.SearchView;

/**
 * Each text change re-filters the groups as the user types.
 */
class MainCSearchQueryListener implements SearchView.OnQueryTextListener {
    final MainFragmentC fragment;

    MainCSearchQueryListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.searchText = newText;
        fragment.selectGroup(newText);

        // Returning false leaves default handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.searchText = query;
        fragment.selectGroup(query);
        // Returning true consumes the submit.
        return true;
    }
}
