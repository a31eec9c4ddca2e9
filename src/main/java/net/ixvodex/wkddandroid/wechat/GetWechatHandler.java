/*
 * Handles the reply to WechatApi.fetchWechatMark and reports to api.handler: what 0 after storing
 * the list, what 2 with a message on transport failure, and what 3 with the server error or a
 * parse message.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.GetWechatReturnBean;

import org.json.JSONObject;

class GetWechatHandler extends JsonHttpResponseHandler {

    final WechatApi api;

    GetWechatHandler(WechatApi api) {
        this.api = api;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        api.handler.obtainMessage(2, "刷新失败，请检查网络").sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response.getString("success").equals("true")) {
                Gson g = new Gson();
                // The whole response is parsed into GetWechatReturnBean and replaces
                // WKDDApplication.weChatArrayList; the store happens before what 0 is sent, so
                // whoever reads the list on that message sees the new one.
                WKDDApplication.getInstance().weChatArrayList = g.fromJson(response.toString(), GetWechatReturnBean.class);
                api.handler.obtainMessage(0).sendToTarget();
            } else {
                api.handler.obtainMessage(3, response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing "success" field or a Gson parse failure ends up here and is reported as
            // what 3.
            api.handler.obtainMessage(3, "操作返回值错误，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
    }

}
