/*
 * Handles the reply to WechatApi.editRemarkName by showing a toast on api.context, unlike the
 * other wechat handlers, which post to api.handler.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.util.ToastUtil;

import org.json.JSONObject;

class EditRemarkHandler extends JsonHttpResponseHandler {

    final WechatApi api;

    EditRemarkHandler(WechatApi api) {
        this.api = api;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        new ToastUtil(api.context).showToast("修改备注失败，请检查网络");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            System.out.println(response);
            // The server signals success with a "success" field equal to the string "true"; in any
            // other case its "error" text is appended to the failure toast.
            if (response.getString("success").equals("true")) {
                new ToastUtil(api.context).showToast("修改备注成功");
            } else {
                new ToastUtil(api.context).showToast("修改备注失败：" + response.getString("error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ToastUtil(api.context).showToast("修改备注失败，请检查网络");
        }
    }

    @Override
    public void onFinish() {
    }

}
