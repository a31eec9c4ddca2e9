/*
 * Makes the picker panel of the statistics screen visible when clicked. This listener only shows
 * the panel and never hides it.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsShowPanelClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsShowPanelClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerLayout.setVisibility(View.VISIBLE);
    }
}
