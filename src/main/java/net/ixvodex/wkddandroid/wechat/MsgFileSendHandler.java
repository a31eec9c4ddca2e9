package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.e_2;

import org.json.JSONObject;

/**
 * Relays the syncmsgfile reply: what 1 carries the returned newurl, what 0 carries an error text.
 */
class MsgFileSendHandler extends com.a.a.a.p {

	final MsgFileSender controller;
	
	MsgFileSendHandler(MsgFileSender controller) {
		this.controller = controller;
	}
    
    @Override
	public void e() {}

    @Override
    public void a(int statusCode, e_2[] headers, JSONObject response) {
    	super.a(statusCode, headers, response);
        try {
            // Anything but the text "true", or a missing key, ends as what 0.
            if (response.getString("success").equals("true")) {
            	String newurl=response.getString("newurl");
                controller.handler.obtainMessage(1,newurl).sendToTarget();
            } else {
                controller.handler.obtainMessage(0,response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
        	e.printStackTrace();
            // Distinct fixed texts separate a bad reply here from the failure callback below.
            controller.handler.obtainMessage(0,"失败码6，请检查网络").sendToTarget();
        }
    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable e, JSONObject errorResponse) {
		super.a(statusCode, headers, e, errorResponse);
		controller.handler.obtainMessage(0,"失败码5，请检查网络").sendToTarget();
	}
}
