/*
 * Finishes a picture send after the uploadMedia request, using the same rule as the text flow. A
 * "true" reply stores the returned wxmsgid and sets the state to 0; anything else sets it to 2,
 * and a bare what 0 follows.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UploadMediaHandler extends JsonHttpResponseHandler {
    final Msg msg;
    final MessageSender sender;

    UploadMediaHandler(MessageSender messageSender, Msg msg) {
        this.sender = messageSender;
        this.msg = msg;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Second-step HTTP failure: the Msg is marked 2 even though the file upload itself
        // succeeded.
        this.msg.setSendState(2);
        this.sender.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if ("true".equals(response.getString("success"))) {
                // A missing wxmsgid throws before the state is set, so the Msg ends as 2 with no
                // wxmsgid.
                String wxmsgid = response.getString("wxmsgid");
                Logger.info("Msg", wxmsgid);
                // Stored so that sendBack can later recall the picture.
                this.msg.setWxmsgid(wxmsgid);
                this.msg.setSendState(0);
            } else {
                this.msg.setSendState(2);
            }
        } catch (JSONException e) {
            this.msg.setSendState(2);
            e.printStackTrace();
        }
        // Posted on every path through onSuccess, after the state has been set.
        this.sender.handler.obtainMessage(0).sendToTarget();
    }
}
