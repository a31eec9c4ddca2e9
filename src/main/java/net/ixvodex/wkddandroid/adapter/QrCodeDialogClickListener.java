/*
 * Handles the bind entry of the account menu dialog: it closes the activity menu, opens the QR
 * code screen, then dismisses the dialog if one was built.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.activity.QRCodeActivity;

class QrCodeDialogClickListener implements View.OnClickListener {
    final WechatAdapter adapter;

    QrCodeDialogClickListener(WechatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.closeMenu();
        Intent intent = new Intent(adapter.activity, QRCodeActivity.class);
        adapter.activity.startActivity(intent);
        if (adapter.dialog != null)
            adapter.dialog.dismiss();
    }
}
