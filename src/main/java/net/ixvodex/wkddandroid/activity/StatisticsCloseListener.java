/*
 * Click listener that finishes the StatisticsActivity it was created with, which closes the
 * statistics screen.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsCloseListener
    implements android.view.View.OnClickListener
{

    final StatisticsActivity activity;

    StatisticsCloseListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
