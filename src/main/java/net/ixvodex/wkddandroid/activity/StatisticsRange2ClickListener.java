package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsRange2ClickListener
    implements android.view.View.OnClickListener
{

    final StatisticsActivity activity;

    StatisticsRange2ClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.selectRange(view.getId());
    }
}
