/*
 * Refilters the tag groups with the current selection each time the search text changes and when
 * it is submitted. A change returns false, leaving the search view's default handling in place. A
 * submit returns true, marking the query as handled.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.SearchView;

class TagsEditQueryListener implements SearchView.OnQueryTextListener {
    final TagsEditActivity activity;

    TagsEditQueryListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.showTagGroups(activity.groupTagView.getTagBeans(), newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.showTagGroups(activity.groupTagView.getTagBeans(), query);
        return true;
    }
}
