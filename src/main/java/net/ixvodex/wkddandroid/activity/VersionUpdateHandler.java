/*
 * Handler callback that turns version-check messages into UI. arg1 100 shows an up-to-date toast.
 * Any other value opens MainActivity's dialog with the URL-decoded "result" text and the
 * isForceUpdate flag.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Message;
import android.widget.Toast;

import java.net.URLDecoder;

class VersionUpdateHandler
    implements android.os.Handler.Callback
{

    final MainActivity activity;

    VersionUpdateHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    public boolean handleMessage(Message message)
    {
        try
        {
            if (message.arg1 == 100)
            {
                Toast.makeText(activity, "\u5F53\u524D\u5DF2\u662F\u6700\u65B0\u7248\u672C", Toast.LENGTH_SHORT).show();
            } else
            {
                // A missing "result" makes decode throw, and the catch prints the error instead of
                // showing a dialog.
                activity.showDialog("\u68C0\u67E5\u5230\u65B0\u7248\u672C\u662F\u5426\u5347\u7EA7", URLDecoder.decode(message.getData().getString("result"), "UTF-8"), "\u662F", "\u5426", activity.dialogClickListener, message.getData().getBoolean("isForceUpdate"));
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
