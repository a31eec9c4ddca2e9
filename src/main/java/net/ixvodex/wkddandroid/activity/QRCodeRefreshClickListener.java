/*
 * Click listener placed on the failure image after a QR code expires. It shows the loading image,
 * then removes itself so repeated taps do nothing. Finally it sends MESSAGE_LOADING_QRCODE through
 * the activity's handler to restart the flow.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

import net.ixvodex.wkddandroid.R;

class QRCodeRefreshClickListener
    implements android.view.View.OnClickListener
{

    final QRCodeHandler handler;

    QRCodeRefreshClickListener(QRCodeHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(View view)
    {
        handler.activity.qrCodeImage.setImageResource(R.drawable.qrcode_loading);
        handler.activity.qrCodeImage.setOnClickListener(null);
        handler.activity.handler.sendEmptyMessage(QRCodeActivity.MESSAGE_LOADING_QRCODE);
    }
}
