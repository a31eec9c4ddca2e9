/*
 * Handles the reply to the user lookup that LoginSender.requestUser sends. On success it stores
 * companyid and wxaddress in the application object and posts what 0 to the sender's handler.
 * Otherwise it posts what 1 with a text, either the server's error field or a fixed message for
 * network and parse failures.
 */
package net.ixvodex.wkddandroid.wechat;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.application.WKDDApplication;

import org.json.JSONException;
import org.json.JSONObject;

/* ****************** 请求用户是否存在监听器 ****************** */
class LoginHandler extends JsonHttpResponseHandler {
	final LoginSender owner;

	LoginHandler(LoginSender owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Message message = owner.handler.obtainMessage(1, "登录失败2，请检查网络");
		message.sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// org.json's getString turns a boolean into text, so both true and "true" pass this
			// test.
			if (response.getString("success").equals("true")) {
				WKDDApplication.getInstance().companyId = response.getString("companyid");
				// wxaddress becomes the base address that later requests append "Service/..." to,
				// so this reply must succeed before those requests are built.
				WKDDApplication.getInstance().loginStepTwo_part = response.getString("wxaddress");
				Message message = owner.handler.obtainMessage(0);
				message.sendToTarget();
			} else {
				Message message = owner.handler.obtainMessage(1, response.getString("error"));
				message.sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message message = owner.handler.obtainMessage(1, "登录失败3，请检查网络");
			message.sendToTarget();
		}
	}

	/**
	 * Left empty, so nothing is done after either callback finishes.
	 */
	@Override
	public void onFinish() {
	}
}
