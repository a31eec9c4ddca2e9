package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsModeClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsModeClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Also calls selectRange with the clicked view's id, like the tab listener.
        activity.selectRange(v.getId());
    }
}
