/*
 * Handles a click on the trailing list row by opening the QR code screen and then closing the
 * activity menu.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.activity.QRCodeActivity;

class QrCodeClickListener implements View.OnClickListener {
    final WechatAdapter adapter;

    QrCodeClickListener(WechatAdapter adapter) {
        this.adapter = adapter;
     }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, QRCodeActivity.class);

        adapter.activity.startActivity(intent);
        adapter.activity.closeMenu();
    }
}
