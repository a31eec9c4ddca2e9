/*
 * Click listener that finishes the MyBrowserActivity it was built with, which closes the browser
 * screen.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class BrowserCloseListener
    implements android.view.View.OnClickListener
{

    final MyBrowserActivity activity;

    BrowserCloseListener(MyBrowserActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
