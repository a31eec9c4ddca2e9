package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

class MainStatisticsClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainStatisticsClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, StatisticsSelectActivity.class));
    }
}
