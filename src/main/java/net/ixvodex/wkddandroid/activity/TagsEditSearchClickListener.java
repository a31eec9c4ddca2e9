/*
 * Expands the search view when clicked by setting it non-iconified, which opens its text field.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class TagsEditSearchClickListener implements View.OnClickListener {
    final TagsEditActivity activity;

    TagsEditSearchClickListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchView.setIconified(false);
    }
}
