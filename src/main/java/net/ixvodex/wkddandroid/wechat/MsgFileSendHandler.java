/*
 * Handles the JSON reply to a message-file sync request. A "true" success flag posts message 1
 * with the returned newurl to the MsgFileSender's handler. A false flag posts message 0 with the
 * server's error text, and a parse error or transport failure posts message 0 with a fixed text.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class MsgFileSendHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final MsgFileSender controller;
	
	MsgFileSendHandler(MsgFileSender controller) {
		this.controller = controller;
	}
    
    @Override
	public void onFinish() {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	super.onSuccess(statusCode, headers, response);
        try {
            // A missing newurl under a true flag throws as well, and the catch reports it as
            // message 0.
            if (response.getString("success").equals("true")) {
            	String newurl=response.getString("newurl");
                controller.handler.obtainMessage(1,newurl).sendToTarget();
            } else {
                controller.handler.obtainMessage(0,response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
        	e.printStackTrace();
            controller.handler.obtainMessage(0,"失败码6，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		controller.handler.obtainMessage(0,"失败码5，请检查网络").sendToTarget();
	}
}
