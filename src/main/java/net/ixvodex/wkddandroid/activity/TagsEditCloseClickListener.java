/*
 * Closes the tag editor when clicked, without setting a result.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class TagsEditCloseClickListener implements View.OnClickListener {
    final TagsEditActivity activity;

    TagsEditCloseClickListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
