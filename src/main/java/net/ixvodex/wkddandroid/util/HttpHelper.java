package net.ixvodex.wkddandroid.util;

import android.content.Context;

import cz.msebera.android.httpclient.k_2;

public class HttpHelper {
	private static com.a.a.a.a mainClient = new com.a.a.a.a();
	private static com.a.a.a.a shortTimeoutClient = new com.a.a.a.a();
	private static com.a.a.a.al sideClient = new com.a.a.a.al();

	static {
		mainClient.b(10000);
		mainClient.a(10);
		shortTimeoutClient.b(10000);
		shortTimeoutClient.a(10);
		sideClient.b(10000);
		sideClient.a(10);
	}

	public static void postQuick(Context context, String url, k_2 entity,
			String contentType, com.a.a.a.p responseHandler) {
		shortTimeoutClient.b(5000);
		shortTimeoutClient.a(context, url, entity, contentType, responseHandler);
	}

	public static void getText(String url, com.a.a.a.ae params,
			com.a.a.a.g responseHandler) {
		mainClient.a(url, params, responseHandler);
	}

	public static void post(Context context, String url, k_2 entity,
			String contentType, com.a.a.a.p responseHandler) {
		mainClient.a(context, url, entity, contentType, responseHandler);
	}
}
