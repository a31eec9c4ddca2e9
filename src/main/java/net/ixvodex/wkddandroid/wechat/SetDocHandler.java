/*
 * Handles the reply to WechatApi.uploadDoc, posting what 0 to api.handler on success and what 1
 * with a message in every other case.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class SetDocHandler extends JsonHttpResponseHandler {

    final WechatApi api;

    SetDocHandler(WechatApi api) {
        this.api = api;
    }

    /**
     * The three onFailure overloads cover a failure that carries a plain string, a JSON array or a
     * JSON object body; each posts the same what 1 message, so the caller sees a single failure
     * case whatever shape the body has.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        api.handler.obtainMessage(1, "操作失败").sendToTarget();

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        api.handler.obtainMessage(1, "操作失败").sendToTarget();

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        api.handler.obtainMessage(1, "操作失败").sendToTarget();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            System.out.println(response);
            // A reply whose "success" is not "true" forwards the server's "error" text under what
            // 1; WechatApi.fetchWechatMark also sends what 1 for a request-building error.
            if (response.getString("success").equals("true")) {
                api.handler.obtainMessage(0).sendToTarget();
            } else {
                api.handler.obtainMessage(1, response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            api.handler.obtainMessage(1, "操作失败，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
    }

}
