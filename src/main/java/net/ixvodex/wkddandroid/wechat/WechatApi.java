/*
 * Builds authenticated JSON POST requests for the WeChat service endpoints and sends them through
 * HttpHelper. Each method copies companyId and the logged-in user's mobile, userid and token from
 * WKDDApplication into a JSON body, adds its own fields, and posts to a path under
 * loginStepTwo_part. The reply goes to a handler made for that call, which reports through context
 * or handler. The login state must be set before any call; BaseActivity's restore sets it for
 * MainActivity.
 */
package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.util.HttpHelper;

import org.json.JSONObject;

public class WechatApi {
    /**
     * Used by EditRemarkHandler for its toasts and passed to HttpHelper.post.
     */
    Context context;

    /**
     * Receives the what codes posted by GetWechatHandler, PassVerifyHandler, SetDocHandler and
     * fetchWechatMark; the codes differ from one call to another.
     */
    Handler handler;

    public WechatApi(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Changes a contact's remark name; EditRemarkHandler shows the result as a toast instead of
     * sending it to handler.
     */
    public void editRemarkName(String wechatKey, String userName, String remarkName, String pid) {
        ByteArrayEntity resultEntity = null;
        JSONObject json = new JSONObject();
        try {
            json.put("companyid", WKDDApplication.companyId);
            json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
            json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("wechatkey", wechatKey);
            json.put("username", userName);
            json.put("remarkname", remarkName);
            json.put("pid", pid);
            // The body is encoded as UTF-8 bytes so non-ASCII names survive, and it is tagged
            // application/json to match the content type given to HttpHelper.post.
            resultEntity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            resultEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the body threw, resultEntity is still null here and the post goes ahead with
        // it.
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=editremarkname", resultEntity, "application/json", new EditRemarkHandler(this));

    }

    /**
     * Requests the WeChat account list; GetWechatHandler stores the reply in
     * WKDDApplication.weChatArrayList.
     */
    public void fetchWechatMark() {
        ByteArrayEntity resultEntity = null;
        JSONObject json = new JSONObject();
        try {
            json.put("companyid", WKDDApplication.companyId);
            json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
            json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());

            resultEntity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            resultEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other methods, this one also reports a build error to handler as what 1,
            // and the request is still sent afterwards.
            handler.obtainMessage(1, "获取参数错误").sendToTarget();
        }
        HttpHelper.post(context, WKDDApplication.getInstance().loginStepTwo_part + "Service/Wechats.ashx?action=getwechatmark", resultEntity, "application/json", new GetWechatHandler(this));
    }

    /**
     * Sends a verify-user ticket for the given WeChat account and user name; PassVerifyHandler
     * reports the outcome.
     */
    public void passVerifyUser(String wechatKey, String userName, String verifyUserTicket) {
        JSONObject json = new JSONObject();
        ByteArrayEntity resultEntity = null;
        try {
            json.put("companyid", WKDDApplication.companyId);
            json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
            json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("wechatkey", wechatKey);
            json.put("username", userName);
            json.put("verifyuserticket", verifyUserTicket);
            resultEntity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            resultEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=passverifyuser", resultEntity, "application/json", new PassVerifyHandler(this));
    }

    /**
     * Adds the session fields to the caller's own JSONObject, changing it in place and replacing
     * any companyid, mobile, userid or token keys it already held.
     */
    public void uploadDoc(JSONObject json) {
        ByteArrayEntity resultEntity = null;

        try {
            json.put("companyid", WKDDApplication.companyId);
            json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
            json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());

            resultEntity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            resultEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=setdoc", resultEntity, "application/json", new SetDocHandler(this));
    }

}
