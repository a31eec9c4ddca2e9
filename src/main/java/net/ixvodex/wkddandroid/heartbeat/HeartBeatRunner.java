package net.ixvodex.wkddandroid.heartbeat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.TickInfo;
import net.ixvodex.wkddandroid.util.HttpHelper;
import net.ixvodex.wkddandroid.util.TickUtils;
import net.ixvodex.wkddandroid.util.VibrationUtil;

import org.json.JSONObject;

/**
 * The heartbeat loop HeartService runs on its own thread. Each beat posts the ticks in tickInfo;
 * the reply reaches HeartbeatHandler on the main looper, which merges it, raises the ticks and
 * puts "ok" or "fail" in heartbeatResults. The loop waits for that (or a timeout), sleeps 3 s and
 * beats again for as long as the service's process lives (HeartService ends it on destroy).
 */
public class HeartBeatRunner implements Runnable {
	final Context context;
	final LinkedBlockingQueue<String> heartbeatResults = new LinkedBlockingQueue<String>();
	TickInfo tickInfo;
	boolean firstLoad = true;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HeartBeatRunner(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		WKDDApplication application = WKDDApplication.getInstance();
		tickInfo = new TickUtils().buildTickInfo();
		while (application == WKDDApplication.getInstance()) {
			heartbeatResults.clear();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					beat();
				}
			});
			try {
				heartbeatResults.poll(60, TimeUnit.SECONDS);
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** One heartbeat request, sent from the main looper so that its reply comes back there. */
	private void beat() {
		ByteArrayEntity entity;
		try {
			entity = buildEntity(tickInfo);
		} catch (Exception e) {
			e.printStackTrace();
			heartbeatResults.add("fail");
			return;
		}
		HttpHelper.postQuick(context, WKDDApplication.loginStepTwo_part + "Service/WechatSync.ashx?action=heartbeat", entity,
				"application/json", new HeartbeatHandler(new HeartBeatCallback(this)));
	}

	/** The heartbeat body: the usual auth fields plus the ticks as tickinfo. */
	static ByteArrayEntity buildEntity(TickInfo tickInfo) throws Exception {
		JSONObject json = new JSONObject();
		json.put("companyid", WKDDApplication.companyId);
		json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
		json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
		json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
		json.put("tickinfo", new JSONObject(new Gson().toJson(tickInfo)));
		return new ByteArrayEntity(json.toString().getBytes("UTF-8"));
	}

	/**
	 * Notifies a received message: type 0 a chat (key = pid, nick = the friend's name or null), type
	 * 1 a group chat (key = group username). The chat that is open gets none. Sound and vibration
	 * follow the settings for that type.
	 */
	void showNotification(int type, String key, String nick, String content) {
		WKDDApplication app = WKDDApplication.getInstance();
		if (key.equals(type == 0 ? app.pidNow : app.usernameNow)) {
			return;
		}
		boolean sound = type == 0 ? app.gerenSound : app.qunSound;
		boolean vib = type == 0 ? app.gerenVib : app.qunVib;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android 8 the channel decides the sound: one channel with it, one without.
			String channelId = sound ? "msg_sound" : "msg_silent";
			NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
			if (!sound) {
				channel.setSound(null, null);
			}
			channel.enableVibration(false);
			manager.createNotificationChannel(channel);
			builder.setChannelId(channelId);
		}
		Intent intent = new Intent().setClassName(context, "net.ixvodex.wkddandroid.activity.MainActivity");
		builder.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(nick != null ? nick : context.getString(R.string.app_name))
				.setContentText(content)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_IMMUTABLE));
		if (sound) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		manager.notify(type, builder.build());
		if (vib) {
			VibrationUtil.vibrate(context, 500);
		}
	}
}
