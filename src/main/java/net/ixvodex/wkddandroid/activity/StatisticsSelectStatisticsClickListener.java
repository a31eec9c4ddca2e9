/*
 * Opens the statistics screen when clicked. The selection screen is not finished here, so it stays
 * underneath on the back stack.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

class StatisticsSelectStatisticsClickListener implements View.OnClickListener {
    final StatisticsSelectActivity activity;

    StatisticsSelectStatisticsClickListener(StatisticsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StatisticsActivity.class));
    }
}
