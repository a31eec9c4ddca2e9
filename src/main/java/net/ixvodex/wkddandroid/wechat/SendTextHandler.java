package net.ixvodex.wkddandroid.wechat;

import com.a.a.a.p;

import cz.msebera.android.httpclient.e_2;

import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the text send result on the message: state 0 and its wxmsgid on success, state 2 on HTTP
 * failure, refusal or a missing field. Every path then sends what 0.
 */
class SendTextHandler extends p {
    final Msg msg;
    final MessageSender sender;

    SendTextHandler(MessageSender messageSender, Msg msg) {
        this.sender = messageSender;
        this.msg = msg;
    }

    @Override
    public void e() {
    }

    @Override
    public void a(int i, e_2[] headers, Throwable th, JSONObject jSONObject) {
        super.a(i, headers, th, jSONObject);
        this.msg.setSendState(2);
        this.sender.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void a(int i, e_2[] headers, JSONObject jSONObject) {
        super.a(i, headers, jSONObject);
        try {
            if ("true".equals(jSONObject.getString("success"))) {
                String string = jSONObject.getString("wxmsgid");
                Logger.info("Msg", string);
                // sendBack later sends this id to the server.
                this.msg.setWxmsgid(string);
                this.msg.setSendState(0);
            } else {
                this.msg.setSendState(2);
            }
        } catch (JSONException e) {
            this.msg.setSendState(2);
            e.printStackTrace();
        }
        this.sender.handler.obtainMessage(0).sendToTarget();
    }
}
