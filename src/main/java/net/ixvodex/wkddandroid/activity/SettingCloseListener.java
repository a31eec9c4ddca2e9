package net.ixvodex.wkddandroid.activity;

import android.view.View;

class SettingCloseListener
    implements android.view.View.OnClickListener
{

    final SettingActivity activity;

    SettingCloseListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
