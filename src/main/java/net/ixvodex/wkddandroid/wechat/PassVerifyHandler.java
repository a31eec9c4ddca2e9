/*
 * Handles the reply to WechatApi.passVerifyUser, posting what 0 to api.handler on success and what
 * 5 with a message on a transport failure, a server error or an unreadable body.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class PassVerifyHandler extends JsonHttpResponseHandler {

    final WechatApi api;

    PassVerifyHandler(WechatApi api) {
        this.api = api;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        api.handler.obtainMessage(5, "操作失败").sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            System.out.println(response);
            if (response.getString("success").equals("true")) {
                // What 0 carries no object, and the other handlers also use 0 for success, so
                // api.handler cannot tell from what alone which call has finished.
                api.handler.obtainMessage(0).sendToTarget();
            } else {
                api.handler.obtainMessage(5, response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            api.handler.obtainMessage(5, "操作失败，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
    }

}
