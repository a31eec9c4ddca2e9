/*
 * A click handler for the tag editor that takes no action. It only keeps a reference to the
 * activity.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class TagsEditEmptyClickListener implements View.OnClickListener {
    final TagsEditActivity activity;

    TagsEditEmptyClickListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
