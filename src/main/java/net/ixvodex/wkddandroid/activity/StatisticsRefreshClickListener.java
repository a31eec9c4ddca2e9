/*
 * Click listener that hides the picker panel, then calls requestStatistics followed by
 * refreshTable. The table is therefore redrawn right after the request is made.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsRefreshClickListener
    implements android.view.View.OnClickListener
{

    final StatisticsActivity activity;

    StatisticsRefreshClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.pickerLayout.setVisibility(View.GONE);
        activity.requestStatistics();
        activity.refreshTable();
    }
}
