/*
 * Holds static loopj HTTP clients that every caller shares, so connection pools are reused. All
 * three clients start with a 10-second timeout and a limit of 10 connections.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;

public class HttpHelper {
	private static com.loopj.android.http.AsyncHttpClient mainClient = new com.loopj.android.http.AsyncHttpClient();
	private static com.loopj.android.http.AsyncHttpClient shortTimeoutClient = new com.loopj.android.http.AsyncHttpClient();
	private static com.loopj.android.http.SyncHttpClient sideClient = new com.loopj.android.http.SyncHttpClient();

	static {
		mainClient.setTimeout(10000);
		mainClient.setMaxConnections(10);
		shortTimeoutClient.setTimeout(10000);
		shortTimeoutClient.setMaxConnections(10);
		sideClient.setTimeout(10000);
		sideClient.setMaxConnections(10);
	}

	public static void postQuick(Context context, String url, HttpEntity entity,
			String contentType, com.loopj.android.http.JsonHttpResponseHandler responseHandler) {
		// Each quick post sets the shared client's timeout to 5 seconds, and the shown code never
		// sets it back.
		shortTimeoutClient.setTimeout(5000);
		shortTimeoutClient.post(context, url, entity, contentType, responseHandler);
	}

	public static void postParams(String url, com.loopj.android.http.RequestParams params,
			com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		// Sends the params as a form post on the main client. The handler is called
		// asynchronously.
		mainClient.post(url, params, responseHandler);
	}

	/**
	 * Posts a raw entity with the given content type, and the JSON handler receives the response.
	 */
	public static void post(Context context, String url, HttpEntity entity,
			String contentType, com.loopj.android.http.JsonHttpResponseHandler responseHandler) {
		mainClient.post(context, url, entity, contentType, responseHandler);
	}
}
