/*
 * Click listener that finishes the QuickFirstGradeActivity it was created with, which closes that
 * screen. No result is set before it closes.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class QuickFirstGradeCloseListener
    implements android.view.View.OnClickListener
{

    final QuickFirstGradeActivity activity;

    QuickFirstGradeCloseListener(QuickFirstGradeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
