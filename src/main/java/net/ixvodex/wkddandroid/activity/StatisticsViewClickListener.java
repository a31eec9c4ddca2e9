package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsViewClickListener
    implements android.view.View.OnClickListener
{

    final StatisticsActivity activity;

    StatisticsViewClickListener(StatisticsActivity statisticsactivity)
    {
        activity = statisticsactivity;
    }

    public void onClick(View view)
    {
        activity.selectRange(view.getId());
    }
}
