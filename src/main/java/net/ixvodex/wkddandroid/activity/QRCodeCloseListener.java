/*
 * Close button listener that finishes the QR code screen. It then clears every pending callback
 * and message on the activity's handler, so delayed state polls stop.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class QRCodeCloseListener
    implements android.view.View.OnClickListener
{

    final QRCodeActivity activity;

    QRCodeCloseListener(QRCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
        activity.handler.removeCallbacksAndMessages(null);
    }
}
