package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsRange3ClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsRange3ClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Also calls selectRange with the clicked view's id, like the first range listener.
        activity.selectRange(v.getId());
    }
}
