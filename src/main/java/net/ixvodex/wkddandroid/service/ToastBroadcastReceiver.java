package net.ixvodex.wkddandroid.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ToastBroadcastReceiver extends BroadcastReceiver {
    final HeartService heartService;

    ToastBroadcastReceiver(HeartService heartService) {
        super();
        this.heartService = heartService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter registers only "ShowToast", so the action is never null here.
        if (intent.getAction().equals("ShowToast")) {
            Toast.makeText(heartService, intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
        }
    }
}
