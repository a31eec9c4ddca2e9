package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.util.HttpHelper;
import net.ixvodex.wkddandroid.util.Logger;
import net.ixvodex.wkddandroid.util.TickUtils;

import org.json.JSONObject;

/**
 * Builds the JSON requests for the chat endpoints from the shared params map and the logged-in
 * user's token. Results are reported as messages on the handler. The handler classes in this
 * package read handler and params directly, so both stay package-visible.
 */
public class MessageSender {
    Handler handler;
    HashMap<String, String> params;
    private Context context;

    /**
     * The map is kept by reference, so later changes by the caller show up in every later request.
     */
    public MessageSender(Context context, Handler handler, HashMap<String, String> hashMap) {
        this.context = context;
        this.handler = handler;
        this.params = hashMap;
    }

    public void loadWeChatList() {
        ByteArrayEntity byteArrayEntity = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("companyid", this.params.get("companyid"));
            jSONObject.put("mobile", this.params.get("mobile"));
            WKDDApplication.getInstance();
            // WKDDApplication.loginInfo and its user info must be set before any request is built
            // here.
            jSONObject.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            byteArrayEntity = new ByteArrayEntity(jSONObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(1, "获取参数错误").sendToTarget();
            return;
        }
        Context context = this.context;
        WKDDApplication.getInstance();
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/PhoneAPi.ashx?action=getallwechat", byteArrayEntity, "application/json", new WeChatListHandler(this));
    }

    /**
     * Pages back through the history for the pid in params, 20 messages at a time. The month and
     * tick sent here decide which page comes back.
     */
    public void loadHistory(Friend friend) {
        WKDDApplication.getInstance();
        String str2 = WKDDApplication.loginStepTwo_part + "Service/Message.ashx?action=get";
        String str3 = this.params.get("pid");
        WKDDApplication.getInstance();
        MsgInfo msgInfo = (MsgInfo) WKDDApplication.customerServiceInfo.getMsgMap().get(str3);
        Msg msg = new Msg();
        msg.setTick("" + TickUtils.computeTicks(false));
        // With no cached messages, the query starts from the current tick and an empty month.
        // Otherwise it starts from the tick of the message at index 0, where HistoryHandler places
        // fetched messages, and the month that HistoryHandler stored.
        if (msgInfo == null || msgInfo.getMsgList().size() <= 0) {
            // This placeholder only supplies the empty month and is not put in the map.
            // HistoryHandler creates and stores the real entry.
            msgInfo = new MsgInfo();
            msgInfo.setMonth("");
        } else {
            msg = (Msg) msgInfo.getMsgList().get(0);
        }
        ByteArrayEntity byteArrayEntity;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("companyid", this.params.get("companyid"));
            jSONObject.put("userid", this.params.get("userid"));
            jSONObject.put("mobile", this.params.get("mobile"));
            WKDDApplication.getInstance();
            jSONObject.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            jSONObject.put("pid", this.params.get("pid"));
            jSONObject.put("month", msgInfo.getMonth());
            jSONObject.put("tick", msg.getTick());
            jSONObject.put("pagesize", 20);
            byteArrayEntity = new ByteArrayEntity(jSONObject.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // History failures use what 5 with the code in arg1: 4 here, and 1, 2 or 3 from
            // HistoryHandler.
            this.handler.obtainMessage(5, 4, 0).sendToTarget();
            return;
        }
        HttpHelper.post(this.context, str2, byteArrayEntity, "application/json", new HistoryHandler(this, str3, friend));
    }

    /**
     * Only msgtype "1" (text) and "3" (picture) are sent. Any other type returns without a handler
     * message.
     */
    public void sendMessage(Msg msg) {
        if ("1".equals(msg.getMsgtype())) {
            sendText(msg);
        } else if ("3".equals(msg.getMsgtype())) {
            sendPicture(msg);
        }
    }

    public void loadTalkAnalysis() {
        ByteArrayEntity byteArrayEntity = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("companyid", this.params.get("companyid"));
            jSONObject.put("mobile", this.params.get("mobile"));
            WKDDApplication.getInstance();
            jSONObject.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            jSONObject.put("cususerid", this.params.get("cususerid"));
            jSONObject.put("uin", this.params.get("uin"));
            jSONObject.put("type", this.params.get("type"));
            byteArrayEntity = new ByteArrayEntity(jSONObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(1, "获取参数错误").sendToTarget();
            return;
        }
        Context context = this.context;
        WKDDApplication.getInstance();
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/Analysis.ashx?action=talkanalysis", byteArrayEntity, "application/json", new StatisticsHandler(this));
    }

    /**
     * msgtype is always sent as 1, whatever the message holds. The outcome is written to the
     * message's send state and signalled as what 0.
     */
    public void sendText(Msg msg) {
        ByteArrayEntity byteArrayEntity;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("isbatch", false);
            jSONObject.put("msgid", msg.getMsgid());
            jSONObject.put("companyid", this.params.get("companyid"));
            jSONObject.put("userid", this.params.get("userid"));
            jSONObject.put("mobile", this.params.get("mobile"));
            WKDDApplication.getInstance();
            jSONObject.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            jSONObject.put("wechatkey", this.params.get("wechatkey"));
            jSONObject.put("pid", msg.getPid());
            jSONObject.put("username", this.params.get("username"));
            jSONObject.put("msgtype", 1);
            jSONObject.put("content", msg.getContent());
            byteArrayEntity = new ByteArrayEntity(jSONObject.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(0).sendToTarget();
            return;
        }
        Context context = this.context;
        WKDDApplication.getInstance();
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=send", byteArrayEntity, "application/json", new SendTextHandler(this, msg));
    }

    /**
     * Sending a picture takes two requests. This one uploads the file. On success,
     * UploadResponseHandler calls uploadMedia, which names the uploaded file as fileid WU_FILE_0,
     * filename f0.jpg.
     */
    public void sendPicture(Msg msg) {
        WKDDApplication.getInstance();
        String str2 = WKDDApplication.loginStepTwo_part + "Service/WechatUploadMedia.ashx?action=uploadfile";
        try {
            RequestParams asyncHttpClient = new RequestParams();
            // The part name f0.jpg must match the filename that uploadMedia sends.
            asyncHttpClient.put("f0.jpg", new File(msg.getFilename()));
            asyncHttpClient.put("companyid", this.params.get("companyid"));
            asyncHttpClient.put("userid", this.params.get("userid"));
            asyncHttpClient.put("mobile", this.params.get("mobile"));
            asyncHttpClient.put("uin", this.params.get("uin"));
            asyncHttpClient.put("msgid", msg.getMsgid());
            WKDDApplication.getInstance();
            Logger.debug("send pic:", "loginInfo: " + WKDDApplication.loginInfo);
            WKDDApplication.getInstance();
            if (WKDDApplication.loginInfo != null) {
                WKDDApplication.getInstance();
                Logger.debug("send pic:", "getUserInfo(): " + WKDDApplication.loginInfo.getUserInfo());
            }
            WKDDApplication.getInstance();
            if (WKDDApplication.loginInfo.getUserInfo() != null) {
                WKDDApplication.getInstance();
                // Only whether a token is present is logged, never the token itself
                Logger.debug("send pic:", "getToken(): " + (WKDDApplication.loginInfo.getUserInfo().getToken() != null ? "set" : "null"));
            }
            WKDDApplication.getInstance();
            asyncHttpClient.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            System.out.println("ss");
            HttpHelper.getText(str2, asyncHttpClient, new UploadResponseHandler(this, msg));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg.setSendState(2);
            this.handler.obtainMessage(0).sendToTarget();
        }
    }

    // Sends the picture uploaded by sendPicture to the chat
    final void uploadMedia(Msg msg) {
        WKDDApplication.getInstance();
        String str = WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=uploadmidea";
        ByteArrayEntity byteArrayEntity;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("companyid", this.params.get("companyid"));
            jSONObject.put("userid", this.params.get("userid"));
            jSONObject.put("mobile", this.params.get("mobile"));
            WKDDApplication.getInstance();
            jSONObject.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            jSONObject.put("wechatkey", this.params.get("wechatkey"));
            // pid comes from params here, while sendText takes it from the message.
            jSONObject.put("pid", this.params.get("pid"));
            jSONObject.put("uin", this.params.get("uin"));
            jSONObject.put("username", this.params.get("username"));
            jSONObject.put("fileid", "WU_FILE_0");
            jSONObject.put("filename", "f0.jpg");
            jSONObject.put("msgid", msg.getMsgid());
            byteArrayEntity = new ByteArrayEntity(jSONObject.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(0).sendToTarget();
            return;
        }
        Context context = this.context;
        WKDDApplication.getInstance();
        HttpHelper.post(context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=uploadmidea", byteArrayEntity, "application/json", new UploadMediaHandler(this, msg));
    }

    /**
     * Uses the wxmsgid recorded when the message was sent; messages loaded as history carry "x".
     * The outcome comes back as what 4 with the message as obj: arg1 is 0 on success, 1 on
     * failure, and arg2 gives the reason. A request that cannot be built sends a bare what 4.
     */
    public void sendBack(Msg msg) {
        WKDDApplication.getInstance();
        String str = WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=sendback";
        ByteArrayEntity byteArrayEntity;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("companyid", this.params.get("companyid"));
            jSONObject.put("userid", this.params.get("userid"));
            jSONObject.put("mobile", this.params.get("mobile"));
            WKDDApplication.getInstance();
            jSONObject.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            jSONObject.put("wechatkey", this.params.get("wechatkey"));
            jSONObject.put("username", this.params.get("username"));
            jSONObject.put("msgid", msg.getMsgid());
            jSONObject.put("wxmsgid", msg.getWxmsgid());
            byteArrayEntity = new ByteArrayEntity(jSONObject.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return;
        }
        HttpHelper.post(this.context, str, byteArrayEntity, "application/json", new SendBackHandler(this, msg));
    }
}
