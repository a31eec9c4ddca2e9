/*
 * Handles the raw-bytes reply to a batch-message upload. It strips carriage-return, line-feed and
 * space bytes and parses the rest as JSON. When the success field reads "true", it hands the
 * message on to the sender's postMediaInfo. Any other outcome sets send state 2 and posts message
 * 0 to the sender's handler.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;

import net.ixvodex.wkddandroid.bean.BatchMsg;

import org.json.JSONObject;

class BatchMsgBinaryHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final BatchMsgSender sender;
	final BatchMsg msg;
	
	BatchMsgBinaryHandler(BatchMsgSender sender,BatchMsg msg){
		this.sender=sender;
		this.msg=msg;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		try {
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			// drop CR, LF and spaces before parsing the JSON reply
			for (byte b : binaryData) {
				// Bytes 13 and 10 are CR and LF; for example, a reply of {"success" : "true"}
				// followed by CR LF becomes {"success":"true"} before parsing.
				if (b == 13 || b == 10 || b == ' ') {
					continue;
				}
				bas.write(b);
			}
			String response = new String(bas.toByteArray());
			JSONObject json = new JSONObject(response);
			if ("true".equals(json.getString("success"))) {
				sender.postMediaInfo(msg);
			} else {
				msg.setSendState(2);
				sender.handler.obtainMessage(0).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.setSendState(2);
    		sender.handler.obtainMessage(0).sendToTarget();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		error.printStackTrace();
		msg.setSendState(2);
		sender.handler.obtainMessage(0).sendToTarget();
	}
}
