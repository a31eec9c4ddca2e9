package net.ixvodex.wkddandroid.service;

import android.os.Handler;
import android.os.Message;

/**
 * Uses the creating thread's looper and ignores every message.
 */
class HeartHandler extends Handler {
    final HeartService service;

    HeartHandler(HeartService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
