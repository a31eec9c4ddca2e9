package net.ixvodex.wkddandroid.heartbeat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.util.HttpHelper;
import net.ixvodex.wkddandroid.util.TickUtils;

/**
 * One heartbeat with every tick at "0", sent at start-up to load the accounts. The reply is
 * merged by OnceHeartBeatHandler on the main looper, which then posts what 3 to
 * callbackHandler.
 */
public class OnceHeartBeatThread extends Thread {
	final Context context;
	final Handler callbackHandler;

	public OnceHeartBeatThread(Context context, Handler callbackHandler) {
		this.context = context;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public void run() {
		final ByteArrayEntity entity;
		try {
			entity = HeartBeatRunner.buildEntity(new TickUtils().buildTickInfo());
			entity.setContentType(new JsonContentTypeHeader(this));
		} catch (Exception e) {
			e.printStackTrace();
			callbackHandler.obtainMessage(3).sendToTarget();
			return;
		}
		// Sent from the main looper so that the reply comes back there.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatSync.ashx?action=heartbeat", entity,
						"application/json", new OnceHeartBeatHandler(new OnceHeartBeatCallback(OnceHeartBeatThread.this)));
			}
		});
	}
}
