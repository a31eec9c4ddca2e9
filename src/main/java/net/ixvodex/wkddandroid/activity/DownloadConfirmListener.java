/*
 * Dialog button listener for MainActivity. Only the positive button calls activity.download with
 * the activity's apkUrl, read when the click happens. Any other button does nothing.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.DialogInterface;

class DownloadConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    DownloadConfirmListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            activity.download(activity.apkUrl);
        }
    }
}
