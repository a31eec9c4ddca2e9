package net.ixvodex.wkddandroid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixvodex.wkddandroid.application.WKDDApplication;

/**
 * Acts only on broadcasts for the open conversation's pid, clearing its unread count and then
 * rebuilding the list.
 */
public class MsgBroadCastReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    public MsgBroadCastReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pid = intent.getStringExtra("pid");
        if (pid.equals(activity.params.get("pid"))) {
            String[] temp = {activity.params.get("uin"), activity.params.get("pid")};
            WKDDApplication.getInstance().clearUnread(temp, 0); // clear unread
            activity.refreshShow();
        }
    }
}
