/*
 * Handles the raw reply to sendPicture's multipart upload and decides whether the second step
 * runs. A success value of "true" calls uploadMedia with the same Msg; anything else, or any
 * exception, sets the state to 2 and posts what 0.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;

import net.ixvodex.wkddandroid.bean.Msg;

import org.json.JSONObject;

/**
 * Extends the plain AsyncHttpResponseHandler, so it receives the body as raw bytes and parses the
 * JSON itself.
 */
class UploadResponseHandler extends AsyncHttpResponseHandler {
    final Msg msg;
    final MessageSender sender;

    UploadResponseHandler(MessageSender messageSender, Msg msg) {
        this.sender = messageSender;
        this.msg = msg;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Drop CR, LF and spaces from the response before parsing it as JSON
            ByteArrayOutputStream stripped = new ByteArrayOutputStream();
            // Example: a body of {"success": "true"} followed by CR LF becomes {"success":"true"};
            // spaces inside values are removed too, but only success is read.
            for (byte b : responseBody) {
                if (!(b == 13 || b == 10 || b == 32)) {
                    stripped.write(b);
                }
            }
            // new String uses the platform default charset; a null body makes the loop above
            // throw, which also ends in the catch.
            if ("true".equals(new JSONObject(new String(stripped.toByteArray())).getString("success"))) {
                // No message is posted here; UploadMediaHandler sets the state and posts what 0
                // when the second request ends.
                this.sender.uploadMedia(this.msg);
            } else {
                this.msg.setSendState(2);
                this.sender.handler.obtainMessage(0).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.msg.setSendState(2);
            this.sender.handler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        this.msg.setSendState(2);
        this.sender.handler.obtainMessage(0).sendToTarget();
    }
}
