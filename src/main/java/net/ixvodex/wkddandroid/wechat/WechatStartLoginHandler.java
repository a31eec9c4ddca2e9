/*
 * Handles the JSON reply to the start-login request. A "true" success flag posts message 0, with
 * no payload, to the manager's handler. A false flag posts message 1 with the server's error text,
 * and parse or transport errors post message 1 with fixed texts.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class WechatStartLoginHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final WechatLoginManager manager;
	
	WechatStartLoginHandler(WechatLoginManager manager) {
		this.manager = manager;
	}
    
    @Override
	public void onFinish() {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	super.onSuccess(statusCode, headers, response);
        try {
            // success must be present, because getString throws on an absent key and the catch
            // then sends message 1.
            if (response.getString("success").equals("true")) {
                manager.handler.obtainMessage(0).sendToTarget();
            } else {
            	manager.handler.obtainMessage(1,response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	manager.handler.obtainMessage(1,"获取二维码失败2，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		manager.handler.obtainMessage(1,"获取二维码失败3，请检查网络").sendToTarget();
	}
}
