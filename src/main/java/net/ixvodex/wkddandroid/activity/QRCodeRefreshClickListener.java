package net.ixvodex.wkddandroid.activity;

import android.view.View;

class QRCodeRefreshClickListener
    implements android.view.View.OnClickListener
{

    final QRCodeHandler handler;

    QRCodeRefreshClickListener(QRCodeHandler qrcodehandler)
    {
        handler = qrcodehandler;
    }

    public void onClick(View view)
    {
        handler.activity.qrCodeImage.setImageResource(0x7f0200fe);
        handler.activity.qrCodeImage.setOnClickListener(null);
        handler.activity.handler.sendEmptyMessage(QRCodeActivity.MESSAGE_LOADING_QRCODE);
    }
}
