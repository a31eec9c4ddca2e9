package net.ixvodex.wkddandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Exists only to be bound. HeartService uses it to share foreground notification id 1.
 */
public class AssistService extends Service {
    public AssistService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("wxx", "AssistService: onBind()");

        // Each bind hands out a binder that exposes this instance.
        return new AssistServiceBinder(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("wxx", "AssistService: onDestroy()");
    }
}
