package net.ixvodex.wkddandroid.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class AssistServiceConnection implements ServiceConnection {
    final HeartService heartService;

    AssistServiceConnection(HeartService heartService) {
        this.heartService = heartService;
    }

    /**
     * The order matters. HeartService goes foreground with id 1, then AssistService takes the same
     * id, then stops foreground and removes that notification.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("ss", "MyService: onServiceConnected");

        Service assistService = ((AssistServiceBinder) service).getService();

        heartService.startForeground(1, heartService.buildNotification());

        assistService.startForeground(1, heartService.buildNotification());

        assistService.stopForeground(true);

        // Unbinding and clearing connection lets a later startKeepAlive bind again.
        heartService.unbindService(heartService.connection);

        heartService.connection = null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("ss", "MyService: onServiceDisconnected");
    }
}
