package net.ixvodex.wkddandroid.activity;

import android.content.DialogInterface;

class DownloadConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    DownloadConfirmListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if (i == -1)
        {
            activity.download(activity.apkUrl);
        }
    }
}
