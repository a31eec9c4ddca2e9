/*
 * Click listener that opens StatisticsSelectActivity from the main activity. The activity serves
 * as the intent's context, and no extras are passed.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

class MainStatisticsClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainStatisticsClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, StatisticsSelectActivity.class));
    }
}
