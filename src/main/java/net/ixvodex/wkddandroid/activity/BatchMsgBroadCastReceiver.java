package net.ixvodex.wkddandroid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixvodex.wkddandroid.application.WKDDApplication;

/**
 * 群发消息推送的广播接收器
 *
 */
public class BatchMsgBroadCastReceiver extends BroadcastReceiver{
	final BatchChatActivity activity;

	public BatchMsgBroadCastReceiver(BatchChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String cusSerId = intent.getStringExtra("username");
		// Broadcasts for other usernames are ignored.
		if(cusSerId.equals(activity.params.get("username"))) {
			String[] values = {activity.params.get("uin"), activity.params.get("username")};
			// Unread is cleared only while this chat is open and matching, then the list is
			// rebuilt.
			WKDDApplication.getInstance().clearUnread(values, 2);
			activity.refreshShow();
		}
	}
}
