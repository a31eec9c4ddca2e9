/*
 * Dialog key listener that consumes only the search key by returning true for it. Every other key
 * returns false, so the dialog handles it as usual.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainDialogKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final MainActivity activity;

    MainDialogKeyListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
