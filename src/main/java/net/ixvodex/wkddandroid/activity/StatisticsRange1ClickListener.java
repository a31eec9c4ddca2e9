package net.ixvodex.wkddandroid.activity;

import android.view.View;

/**
 * Passes the clicked view's id to the activity's range selection.
 */
class StatisticsRange1ClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsRange1ClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view id alone picks the range; nothing else is read.
        activity.selectRange(v.getId());
    }
}
