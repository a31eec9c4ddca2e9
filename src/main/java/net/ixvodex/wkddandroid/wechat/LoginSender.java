/*
 * Sends the two login steps. requestUser posts the userid to an index address and LoginHandler
 * handles the reply, which sets companyId and the base address. login then posts companyId, the
 * credentials and a stored device code to that base address. Both values are read from the
 * application object, so requestUser must succeed first. When a request cannot be built, the
 * handler gets what 1 or 3 with a message text.
 */
package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.util.DeviceCodeGenerator;
import net.ixvodex.wkddandroid.util.HttpHelper;
import net.ixvodex.wkddandroid.util.LoginPrefs;

import org.json.JSONObject;

/**
 * @description 用来发送登录请求
 */
public class LoginSender {
	/**
	 * Package-visible because LoginHandler posts its results through owner.handler.
	 */
	Handler handler;
	private Context context;

	public LoginSender(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	/**
	 * 验证公司的userid是否存在
	 * @param userid userid
	 */
	public void requestUser(String userid) {
		ByteArrayEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("userid", userid);
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			Message message = this.handler.obtainMessage(1, "登录失败1，请检查用户名与密码");
			message.sendToTarget();
			return;
		}
		// The address saved under index_address is used when present, and the built-in URL
		// otherwise.
		HttpHelper.post(context, LoginPrefs.getAddress(context, "index_address", "https://index.service.example/Service/UserApi.ashx?action=get"), entity, "application/json", new LoginHandler(this));
	}

	/**
	 * 登录
	 * @param mobile 公司的mobile
	 * @param password 公司的password
	 */
	public void login(String mobile, String password) {
		ByteArrayEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("companyid", WKDDApplication.getInstance().companyId);
			json.put("mobile", mobile);
			json.put("password", password);
			String deviceId = "";
			// The device code is generated and saved only when none is stored yet, so later logins
			// from this install send the same code.
			deviceId = LoginPrefs.getDeviceId(context);
			if (TextUtils.isEmpty(deviceId)){
				deviceId = DeviceCodeGenerator.generate(context);
				LoginPrefs.setDeviceId(context, deviceId);
			}

			json.put("devicecode", deviceId);
			json.put("type", 0);
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			// The content type is set on the entity here and is also passed to post.
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
			Message message = this.handler.obtainMessage(3, "登录失败4，请检查用户名与密码");
			message.sendToTarget();
			return;
		}

		// The reply to this step goes to LoginResponseHandler.
		HttpHelper.post(context, WKDDApplication.getInstance().loginStepTwo_part + "Service/User.ashx?action=login", entity,
				"application/json", new LoginResponseHandler(this));
	}
}
