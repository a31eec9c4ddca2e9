/*
 * Receives the server reply to an account delete request and reports it with toasts. A reply whose
 * success field is the string true also posts message 1, carrying the account, to the activity
 * handler; any other reply shows the server's error text.
 */
package net.ixvodex.wkddandroid.adapter;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.bean.WeChat;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteWechatResponseHandler extends JsonHttpResponseHandler {
    final WechatAdapter adapter;
    final WeChat chat;

    DeleteWechatResponseHandler(WechatAdapter adapter, WeChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Failures delivered through this overload show one fixed toast whatever the status code.
        Toast.makeText(adapter.activity, "\u7F51\u7EDC\u6216\u670D\u52A1\u5668\u51FA\u73B0\u95EE\u9898!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response.getString("success").equals("true")) {
                Toast.makeText(adapter.activity, "\u6CE8\u9500\u6210\u529F!!", Toast.LENGTH_SHORT)
                        .show();
                // Hands the deleted account to the activity handler as what 1 with the WeChat as
                // obj; the adapter's own list is not changed here.
                adapter.activity.mHandler.obtainMessage(1,chat).sendToTarget();
            } else {
                Toast.makeText(adapter.activity, response.getString("error"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Reached when the success field is missing, or when a failed reply carries no error
            // field.
            Toast.makeText(adapter.activity, "\u6CE8\u9500\u5931\u8D253!!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }
}
