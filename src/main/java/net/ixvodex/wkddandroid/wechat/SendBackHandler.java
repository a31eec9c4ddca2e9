/*
 * Reports the result of a recall request as what 4 with the Msg as obj: arg1 0 means success, and
 * arg1 1 means failure, with arg2 telling which failure occurred.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.bean.Msg;

import org.json.JSONException;
import org.json.JSONObject;

class SendBackHandler extends JsonHttpResponseHandler {
    final Msg msg;
    final MessageSender sender;

    SendBackHandler(MessageSender messageSender, Msg msg) {
        this.sender = messageSender;
        this.msg = msg;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // arg2 3: the request failed at the HTTP level.
        this.sender.handler.obtainMessage(4, 1, 3, this.msg).sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if ("true".equals(response.getString("success"))) {
                this.sender.handler.obtainMessage(4, 0, 0, this.msg).sendToTarget();
            } else {
                // arg2 1: the server replied, but success was not "true".
                this.sender.handler.obtainMessage(4, 1, 1, this.msg).sendToTarget();
            }
        } catch (JSONException e) {
            // arg2 2: the reply had no success field.
            this.sender.handler.obtainMessage(4, 1, 2, this.msg).sendToTarget();
            e.printStackTrace();
        }
    }
}
