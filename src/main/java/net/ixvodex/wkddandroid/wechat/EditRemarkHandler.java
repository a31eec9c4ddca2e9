package net.ixvodex.wkddandroid.wechat;

import com.a.a.a.p;

import cz.msebera.android.httpclient.Header;

import net.ixvodex.wkddandroid.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reports remark edits only through toasts on api.context. The WechatApi handler is never
 * messaged.
 */
class EditRemarkHandler extends p {

    final WechatApi api;

    EditRemarkHandler(WechatApi api) {
        this.api = api;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.a(statusCode, headers, responseString, throwable);
        new ToastUtil(api.context).show("修改备注失败，请检查网络");
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONObject response) {
        super.a(statusCode, headers, response);
        try {
            System.out.println(response);
            // A missing success or error field throws and shows the network-failure toast.
            if (response.getString("success").equals("true")) {
                new ToastUtil(api.context).show("修改备注成功");
            } else {
                new ToastUtil(api.context).show("修改备注失败：" + response.getString("error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ToastUtil(api.context).show("修改备注失败，请检查网络");
        }
    }

    @Override
    public void e() {
    }

}
