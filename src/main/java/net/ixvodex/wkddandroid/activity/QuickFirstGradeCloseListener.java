package net.ixvodex.wkddandroid.activity;

import android.view.View;

class QuickFirstGradeCloseListener
    implements android.view.View.OnClickListener
{

    final QuickFirstGradeActivity activity;

    QuickFirstGradeCloseListener(QuickFirstGradeActivity quickfirstgradeactivity)
    {
        activity = quickfirstgradeactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
