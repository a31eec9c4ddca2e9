package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsChartTabClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsChartTabClickListener(StatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view's id to selectTab, not selectRange.
        activity.selectTab(v.getId());
    }
}
