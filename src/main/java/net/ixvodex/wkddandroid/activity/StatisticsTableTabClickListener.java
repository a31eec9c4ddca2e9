package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsTableTabClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsTableTabClickListener(StatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view's id to selectTab, not selectRange.
        activity.selectTab(v.getId());
    }
}
