/*
 * Builds JSON or multipart requests for the chat screens and posts them through HttpHelper, each
 * with a response handler from this package that reports back through the shared Android Handler.
 * params carries the account and contact fields, and the token is always read from the global
 * login info at request time. The same what value means different things in different flows: what
 * 4 is a recall result and also means statistics are ready, and what 2 is a history page and also
 * a list-load failure. Sending a picture takes two requests in order: sendPicture uploads the
 * file, and only a "true" upload reply makes UploadResponseHandler call uploadMedia.
 */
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

public class MessageSender {
    /**
     * Read directly by every handler in this package, so all request results arrive as messages on
     * this one Handler.
     */
    Handler handler;
    /**
     * Kept by reference, so changes the caller makes to the map show up in later requests.
     */
    HashMap<String, String> params;
    private Context context;

    public MessageSender(Context context, Handler handler, HashMap<String, String> params) {
        this.context = context;
        this.handler = handler;
        this.params = params;
    }

    /**
     * Requests every WeChat account for the company; WeChatListHandler stores the parsed result
     * globally and posts what 0.
     */
    public void loadWeChatList() {
        ByteArrayEntity entity = null;
        try {
            JSONObject json = new JSONObject();
            json.put("companyid", this.params.get("companyid"));
            json.put("mobile", this.params.get("mobile"));
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            // The token lookup and getBytes can both throw; either lands in the catch, which posts
            // what 1 with a message and sends no request.
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(1, "获取参数错误").sendToTarget();
            return;
        }
        HttpHelper.post(this.context, WKDDApplication.loginStepTwo_part + "Service/PhoneAPi.ashx?action=getallwechat", entity, "application/json", new WeChatListHandler(this));
    }

    /**
     * Asks for a page of up to 20 messages for the contact in params, continuing from whatever is
     * already cached for that pid.
     */
    public void loadHistory(Friend friend) {
        String url = WKDDApplication.loginStepTwo_part + "Service/Message.ashx?action=get";
        String pid = this.params.get("pid");
        MsgInfo msgInfo = WKDDApplication.customerServiceInfo.getMsgMap().get(pid);
        Msg msg = new Msg();
        // Default tick for a first request, taken from TickUtils, used only when nothing is
        // cached.
        msg.setTick("" + TickUtils.computeTicks(false));
        // With nothing cached, a throwaway MsgInfo with an empty month only fills the request; it
        // is not put in the map, because HistoryHandler does that on success.
        if (msgInfo == null || msgInfo.getMsgList().size() <= 0) {
            msgInfo = new MsgInfo();
            msgInfo.setMonth("");
        } else {
            // HistoryHandler prepends each page, so index 0 is the last row of the most recent
            // reply, and its tick and the stored month go in the request.
            msg = msgInfo.getMsgList().get(0);
        }
        ByteArrayEntity entity;
        try {
            JSONObject json = new JSONObject();
            json.put("companyid", this.params.get("companyid"));
            json.put("userid", this.params.get("userid"));
            json.put("mobile", this.params.get("mobile"));
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("pid", this.params.get("pid"));
            json.put("month", msgInfo.getMonth());
            json.put("tick", msg.getTick());
            json.put("pagesize", 20);
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // History failures use what 5 with the code in arg1: 4 here, and 1, 2 or 3 from
            // HistoryHandler.
            this.handler.obtainMessage(5, 4, 0).sendToTarget();
            return;
        }
        // friend is passed on only so that a newly created MsgInfo can keep it.
        HttpHelper.post(this.context, url, entity, "application/json", new HistoryHandler(this, pid, friend));
    }

    /**
     * Dispatches on msgtype: "1" is sent as text and "3" as a picture; any other value, null
     * included, is ignored and posts no message.
     */
    public void sendMessage(Msg msg) {
        if ("1".equals(msg.getMsgtype())) {
            sendText(msg);
        } else if ("3".equals(msg.getMsgtype())) {
            sendPicture(msg);
        }
    }

    /**
     * Requests call statistics; StatisticsHandler fills StatisticsActivity's static series and
     * posts what 4, or posts what 3 with a message.
     */
    public void loadTalkAnalysis() {
        ByteArrayEntity entity = null;
        try {
            JSONObject json = new JSONObject();
            json.put("companyid", this.params.get("companyid"));
            json.put("mobile", this.params.get("mobile"));
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("cususerid", this.params.get("cususerid"));
            json.put("uin", this.params.get("uin"));
            json.put("type", this.params.get("type"));
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(1, "获取参数错误").sendToTarget();
            return;
        }
        HttpHelper.post(this.context, WKDDApplication.loginStepTwo_part + "Service/Analysis.ashx?action=talkanalysis", entity, "application/json", new StatisticsHandler(this));
    }

    /**
     * msgtype is fixed at 1, and pid comes from the Msg rather than from params; SendTextHandler
     * sets the send state to 0 or 2 and posts what 0.
     */
    public void sendText(Msg msg) {
        ByteArrayEntity entity;
        try {
            JSONObject json = new JSONObject();
            json.put("isbatch", false);
            json.put("msgid", msg.getMsgid());
            json.put("companyid", this.params.get("companyid"));
            json.put("userid", this.params.get("userid"));
            json.put("mobile", this.params.get("mobile"));
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("wechatkey", this.params.get("wechatkey"));
            json.put("pid", msg.getPid());
            json.put("username", this.params.get("username"));
            json.put("msgtype", 1);
            json.put("content", msg.getContent());
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // The body could not be built, so no request is sent and the Msg's send state is left
            // unchanged.
            this.handler.obtainMessage(0).sendToTarget();
            return;
        }
        HttpHelper.post(this.context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=send", entity, "application/json", new SendTextHandler(this, msg));
    }

    /**
     * First of two picture steps: a multipart upload of the file at msg.getFilename() under the
     * part name f0.jpg, the same name uploadMedia later sends as filename.
     */
    public void sendPicture(Msg msg) {
        String url = WKDDApplication.loginStepTwo_part + "Service/WechatUploadMedia.ashx?action=uploadfile";
        try {
            RequestParams requestParams = new RequestParams();
            // Putting a File into RequestParams throws FileNotFoundException when the file is
            // missing; that is the only exception caught here, and it marks the Msg with state 2.
            requestParams.put("f0.jpg", new File(msg.getFilename()));
            requestParams.put("companyid", this.params.get("companyid"));
            requestParams.put("userid", this.params.get("userid"));
            requestParams.put("mobile", this.params.get("mobile"));
            requestParams.put("uin", this.params.get("uin"));
            requestParams.put("msgid", msg.getMsgid());
            Logger.debug("send pic:", "loginInfo: " + WKDDApplication.loginInfo);
            if (WKDDApplication.loginInfo != null) {
                Logger.debug("send pic:", "getUserInfo(): " + WKDDApplication.loginInfo.getUserInfo());
            }
            if (WKDDApplication.loginInfo.getUserInfo() != null) {
                // Only whether a token is present is logged, never the token itself
                Logger.debug("send pic:", "getToken(): " + (WKDDApplication.loginInfo.getUserInfo().getToken() != null ? "set" : "null"));
            }
            requestParams.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            System.out.println("ss");
            // Unlike the JSON requests, postParams takes no Context, and the reply goes to a
            // raw-bytes handler.
            HttpHelper.postParams(url, requestParams, new UploadResponseHandler(this, msg));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg.setSendState(2);
            this.handler.obtainMessage(0).sendToTarget();
        }
    }

    // Sends the picture uploaded by sendPicture to the chat
    final void uploadMedia(Msg msg) {
        String url = WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=uploadmidea";
        ByteArrayEntity entity;
        try {
            JSONObject json = new JSONObject();
            json.put("companyid", this.params.get("companyid"));
            json.put("userid", this.params.get("userid"));
            json.put("mobile", this.params.get("mobile"));
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("wechatkey", this.params.get("wechatkey"));
            // pid comes from params here, while sendText takes it from the Msg.
            json.put("pid", this.params.get("pid"));
            json.put("uin", this.params.get("uin"));
            json.put("username", this.params.get("username"));
            // Both values are fixed, matching the single f0.jpg part uploaded by sendPicture.
            json.put("fileid", "WU_FILE_0");
            json.put("filename", "f0.jpg");
            json.put("msgid", msg.getMsgid());
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.obtainMessage(0).sendToTarget();
            return;
        }
        HttpHelper.post(this.context, WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=uploadmidea", entity, "application/json", new UploadMediaHandler(this, msg));
    }

    /**
     * Asks the server to recall a sent message, using the wxmsgid that SendTextHandler or
     * UploadMediaHandler stored when the send succeeded.
     */
    public void sendBack(Msg msg) {
        String url = WKDDApplication.loginStepTwo_part + "Service/WechatSend.ashx?action=sendback";
        ByteArrayEntity entity;
        try {
            JSONObject json = new JSONObject();
            json.put("companyid", this.params.get("companyid"));
            json.put("userid", this.params.get("userid"));
            json.put("mobile", this.params.get("mobile"));
            json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
            json.put("wechatkey", this.params.get("wechatkey"));
            json.put("username", this.params.get("username"));
            json.put("msgid", msg.getMsgid());
            json.put("wxmsgid", msg.getWxmsgid());
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Posts what 4 with arg1 0 and no obj; the success message from SendBackHandler also
            // has arg1 0 but carries the Msg as obj.
            this.handler.obtainMessage(4).sendToTarget();
            return;
        }
        HttpHelper.post(this.context, url, entity, "application/json", new SendBackHandler(this, msg));
    }
}
