/*
 * Click listener that finishes the QuickSecondGradeActivity it was created with, which closes that
 * screen. No result is set before it closes.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class QuickSecondGradeCloseListener
    implements android.view.View.OnClickListener
{

    final QuickSecondGradeActivity activity;

    QuickSecondGradeCloseListener(QuickSecondGradeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
