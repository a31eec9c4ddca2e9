/*
 * Click listener that finishes the SettingActivity it was built with, which closes the settings
 * screen.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class SettingCloseListener
    implements android.view.View.OnClickListener
{

    final SettingActivity activity;

    SettingCloseListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
