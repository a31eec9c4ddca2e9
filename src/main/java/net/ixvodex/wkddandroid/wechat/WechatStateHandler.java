/*
 * Handles the JSON reply to a login-state query. A "true" success flag posts message 4 carrying
 * the state string. Any other outcome posts message 5 with the server's error text or a fixed
 * text.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class WechatStateHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final WechatLoginManager manager;
	
	WechatStateHandler(WechatLoginManager manager) {
		this.manager = manager;
	}
    
    @Override
	public void onFinish() {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	super.onSuccess(statusCode, headers, response);
        try {
        	System.out.println(response);
            if (response.getString("success").equals("true")) {
                manager.handler.obtainMessage(4,response.getString("state")).sendToTarget();
            } else {
            	manager.handler.obtainMessage(5,response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	manager.handler.obtainMessage(5,"获取二维码失败2，请检查网络").sendToTarget();
        }
    }

    /**
     * Overrides the string-body form of onFailure, which runs when the failure body is not parsed
     * as JSON. The JSON-body failure forms are left to the base class.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable e) {
		super.onFailure(statusCode, headers, s, e);
		manager.handler.obtainMessage(5,"获取二维码失败3，请检查网络").sendToTarget();
	}
}
