package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsCloseListener
    implements android.view.View.OnClickListener
{

    final StatisticsActivity activity;

    StatisticsCloseListener(StatisticsActivity statisticsactivity)
    {
        activity = statisticsactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
