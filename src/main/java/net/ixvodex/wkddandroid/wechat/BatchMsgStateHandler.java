/*
 * Turns the JSON reply to a batch-message state request into message 3 on the sender's handler,
 * with the message as obj. arg1 is 0 on success and 1 otherwise. arg2 tells the failure cases
 * apart: 1 for a false flag, 2 for an unreadable reply and 3 for a transport failure.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.bean.BatchMsg;

import org.json.JSONException;
import org.json.JSONObject;

class BatchMsgStateHandler extends com.loopj.android.http.JsonHttpResponseHandler{
	
	final BatchMsgSender sender;
	final BatchMsg msg;
	
	BatchMsgStateHandler(BatchMsgSender sender,BatchMsg msg){
		this.sender=sender;
		this.msg=msg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if ("true".equals(response.getString("success"))) {
				sender.handler.obtainMessage(3, 0, 0, msg).sendToTarget();
			} else {
				sender.handler.obtainMessage(3, 1, 1, msg).sendToTarget();
			}
		} catch (JSONException e) {
			sender.handler.obtainMessage(3, 1, 2, msg).sendToTarget();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		sender.handler.obtainMessage(3, 1, 3, msg).sendToTarget();
	}

	@Override
	public void onFinish() {}
}
