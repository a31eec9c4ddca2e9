/*
 * Maps the account list reply onto GetWechatReturnBean with Gson, stores it in the global
 * WKDDApplication.weChatArrayList and posts what 0. Gson reads the whole reply, reserialized to a
 * string, by field name.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.GetWechatReturnBean;

import org.json.JSONObject;

class WeChatListHandler extends JsonHttpResponseHandler {
    final MessageSender sender;

    WeChatListHandler(MessageSender messageSender) {
        this.sender = messageSender;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response.getString("success").equals("true")) {
                // The global is replaced only here, so a reply other than "true" or a parse error
                // leaves the previous list in place.
                WKDDApplication.weChatArrayList = new Gson().fromJson(response.toString(), GetWechatReturnBean.class);
                this.sender.handler.obtainMessage(0).sendToTarget();
            } else {
                // A missing error field throws, and the catch posts the fixed message instead.
                this.sender.handler.obtainMessage(3, response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.sender.handler.obtainMessage(3, "操作返回值错误，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // HTTP failure uses what 2 rather than 3; as in StatisticsHandler, only the
        // plain-text-body overload is overridden.
        this.sender.handler.obtainMessage(2, "刷新失败，请检查网络").sendToTarget();
    }

    @Override
    public void onFinish() {
    }
}
