/*
 * Closes the statistics selection screen when its close control is clicked, by finishing the
 * activity.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsSelectCloseClickListener implements View.OnClickListener {
    final StatisticsSelectActivity activity;

    StatisticsSelectCloseClickListener(StatisticsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
