/*
 * Records the outcome of a text send on the Msg itself, then posts a bare what 0, so the UI has to
 * reread the send state from the Msg. The state is 0 on a "true" reply and 2 on any other reply, a
 * parse error or an HTTP failure.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SendTextHandler extends JsonHttpResponseHandler {
    final Msg msg;
    final MessageSender sender;

    SendTextHandler(MessageSender messageSender, Msg msg) {
        this.sender = messageSender;
        this.msg = msg;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.msg.setSendState(2);
        this.sender.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if ("true".equals(response.getString("success"))) {
                // A missing wxmsgid throws before the state is set, so that case also ends as 2
                // and no wxmsgid is stored.
                String wxmsgid = response.getString("wxmsgid");
                Logger.info("Msg", wxmsgid);
                // sendBack later sends this value to recall the message.
                this.msg.setWxmsgid(wxmsgid);
                this.msg.setSendState(0);
            } else {
                this.msg.setSendState(2);
            }
        } catch (JSONException e) {
            this.msg.setSendState(2);
            e.printStackTrace();
        }
        // Reached on every path through onSuccess, always after the state has been set.
        this.sender.handler.obtainMessage(0).sendToTarget();
    }
}
