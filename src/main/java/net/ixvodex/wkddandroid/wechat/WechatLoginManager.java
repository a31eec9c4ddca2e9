/*
 * Runs the client side of a WeChat QR login through one shared handler. requestQrCode asks the
 * server to start a login for a key, fetchQrCode downloads the QR image on a new thread, and
 * checkLoginState queries the login state for that key. Replies arrive as handler messages: 0 or 1
 * from the start request, 2 or 3 from the image fetch, and 4 or 5 from the state check.
 */
package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.util.HttpHelper;

import org.json.JSONObject;

public class WechatLoginManager {

	/**
	 * Package-visible so the reply handlers and QrCodeFetcher can post to it. Its messages are
	 * delivered on the thread whose looper owns the handler, whichever thread sent them.
	 */
	Handler handler;
	private Context context;
	
	public WechatLoginManager(Context context,Handler handler){
		this.handler=handler;
		this.context=context;
	}
	
	/**
	 * Returns at once; the image arrives later as message 2, or as message 3 on an I/O error.
	 */
	public void fetchQrCode(){
		QrCodeFetcher fetcher=new QrCodeFetcher(this);
		fetcher.start();
	}
	
	public void requestQrCode(String wechatKey){
		ByteArrayEntity entity = null;
        try {
        	JSONObject json=new JSONObject();
            json.put("companyid", WKDDApplication.getInstance().companyId);
        	json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
        	json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
        	json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
        	json.put("wechatkey",wechatKey);
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1,"获取二维码失败1，请重试").sendToTarget();
        }
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatLogin.ashx?action=startlog", entity, "application/json", new WechatStartLoginHandler(this));
	}
	
	/**
	 * Each call sends a single state request, and its answer arrives as message 4 or 5.
	 */
	public void checkLoginState(String wechatKey){
		JSONObject json=new JSONObject();
		ByteArrayEntity entity = null;
        try {
        	json.put("companyid", WKDDApplication.companyId);
        	json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
        	json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
        	json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
        	json.put("wechatkey", wechatKey);
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatLogin.ashx?action=getwechatstate", entity, "application/json", new WechatStateHandler(this));
	}
}
