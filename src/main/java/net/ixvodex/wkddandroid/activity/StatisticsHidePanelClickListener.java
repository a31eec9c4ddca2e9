/*
 * Click listener that hides the picker panel by setting pickerLayout to GONE. It leaves the picker
 * choices and the shown statistics as they are.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsHidePanelClickListener
    implements android.view.View.OnClickListener
{

    final StatisticsActivity activity;

    StatisticsHidePanelClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.pickerLayout.setVisibility(View.GONE);
    }
}
