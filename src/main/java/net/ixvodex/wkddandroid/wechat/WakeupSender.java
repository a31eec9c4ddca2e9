/*
 * Posts a sync request for the given uins from the given tick to the ioswakeupmsg action under the
 * base address. It sends the company id plus the user's mobile, userid and token from the
 * application's login info. MsgSyncHandler parses the reply and reports back through this handler,
 * which also gets what 1 when the body cannot be built.
 */
package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.util.HttpHelper;

import org.json.JSONObject;

public class WakeupSender {
    /**
     * Package-visible because MsgSyncHandler posts its results through owner.handler.
     */
    Handler handler;
    private Context context;

    public WakeupSender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void sendWakeup(String uins, String tick) {
        String requestUrl = WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatSync.ashx?action=ioswakeupmsg";
        ByteArrayEntity entity = null;
        try {
            JSONObject json = new JSONObject();
            json.put("companyid", WKDDApplication.getInstance().companyId);
            // loginInfo and its user info must be set; a null here ends in the catch with what 1.
            json.put("mobile", WKDDApplication.getInstance().loginInfo.getUserInfo().getMobile());
            json.put("userid", WKDDApplication.getInstance().loginInfo.getUserInfo().getUserid());
            json.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
            // uins goes out as one string, in whatever format the caller passes.
            json.put("uins", uins);
            json.put("tick", tick);
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            Message message = this.handler.obtainMessage(1);
            message.sendToTarget();
            return;
        }
        HttpHelper.post(this.context, requestUrl, entity, "application/json", new MsgSyncHandler(this));
    }
}
