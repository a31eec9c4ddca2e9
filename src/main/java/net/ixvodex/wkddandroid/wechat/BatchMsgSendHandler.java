/*
 * Receives the JSON reply to the first send of a batch message and treats it the same way as the
 * resend reply. A "true" success flag stores the server's wxmsgid and sets send state 0. A false
 * flag, a missing key or a transport failure sets send state 2.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BatchMsgSendHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	
	final BatchMsgSender sender;
	final BatchMsg msg;
	
	BatchMsgSendHandler(BatchMsgSender sender,BatchMsg msg){
		this.sender=sender;
		this.msg=msg;
	}
	
	@Override
    public void onFinish() {}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
        try {
            if ("true".equals(response.getString("success"))) {
            	String wxmsgid = response.getString("wxmsgid");
				Logger.log("Msg", wxmsgid);
				msg.setWxmsgid(wxmsgid);
				msg.setSendState(0);
            } else {
            	msg.setSendState(2);
            }
        } catch (JSONException e) {
        	msg.setSendState(2);
            e.printStackTrace();
        }
        sender.handler.obtainMessage(0).sendToTarget();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		msg.setSendState(2);
		sender.handler.obtainMessage(0).sendToTarget();
	}
}
