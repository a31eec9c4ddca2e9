/*
 * Turns one page of chat history from the server into Msg objects and hands it to the UI Handler
 * owned by MessageSender. When the success flag is "true", it finds or creates the MsgInfo for the
 * pid in the shared customer service map and records the returned month. It then prepends each row
 * to that cached list and to a fresh page list, and sends what 2 with the page. A flag other than
 * "true", a JSON error and an HTTP failure each send what 5 with their own code in arg1.
 * loadHistory reads the first entry of the same cached list, so this prepend order decides which
 * tick the next request continues from.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryHandler extends JsonHttpResponseHandler {
    /**
     * Used only when a new MsgInfo has to be created; an existing entry keeps whatever friend it
     * already had.
     */
    final Friend friend;
    /**
     * Key into the shared message map; loadHistory took it from params.get("pid"), so it equals
     * the pid set on a new entry below.
     */
    final String pid;
    final MessageSender sender;

    HistoryHandler(MessageSender messageSender, String pid, Friend friend) {
        this.sender = messageSender;
        this.pid = pid;
        this.friend = friend;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if ("true".equals(response.getString("success"))) {
                ArrayList<Msg> page = new ArrayList<>();
                // The map is app-wide state: loadHistory reads it before the request, and this
                // method creates and extends entries after the reply.
                MsgInfo msgInfo = WKDDApplication.customerServiceInfo.getMsgMap().get(this.pid);
                if (msgInfo == null) {
                    msgInfo = new MsgInfo();
                    msgInfo.setHeadUrl(this.sender.params.get("headurl"));
                    msgInfo.setHeadimgkey(this.sender.params.get("imgkey"));
                    msgInfo.setNickName(this.sender.params.get("nickname"));
                    msgInfo.setUsername(this.sender.params.get("username"));
                    msgInfo.setPid(this.sender.params.get("pid"));
                    msgInfo.setUin(this.sender.params.get("uin"));
                    msgInfo.setWechatKey(this.sender.params.get("wechatkey"));
                    msgInfo.setWechatheadimg(this.sender.params.get("headurl"));
                    msgInfo.setFriend(this.friend);
                    msgInfo.setMsgList(new ArrayList<>());
                    WKDDApplication.customerServiceInfo.getMsgMap().put(this.pid, msgInfo);
                }
                // Overwrites the previous month, and the next loadHistory call sends it back as
                // the month field.
                msgInfo.setMonth(response.getString("month"));
                ArrayList<Msg> msgList = msgInfo.getMsgList();
                JSONArray rows = response.getJSONArray("msgs");
                // Each row goes to index 0 of both lists, which reverses the server order: rows A,
                // B, C give a page of C, B, A, and the cached list becomes C, B, A followed by the
                // older pages.
                for (int index = 0; index < rows.length(); index++) {
                    JSONObject row = rows.getJSONObject(index);
                    Msg msg = new Msg();
                    msg.setContent(row.getString("content"));
                    msg.setCreatetime(row.getString("createtime") + ".");
                    msg.setFilename(row.getString("filename"));
                    msg.setMsgid(row.getString("msgid"));
                    msg.setMsgsource(row.getString("msgsource"));
                    msg.setMsgtype(row.getString("msgtype"));
                    msg.setPara(row.getString("para"));
                    msg.setTimeLong(DateUtil.parseDateTime(msg.getCreatetime()));
                    msg.setWxmsgid("x");
                    msg.setTick(row.getString("tick"));
                    msg.setUin(row.getString("uin"));
                    // A row missing any key throws before the loop ends; rows already added stay
                    // in the cached list, but no page is sent and what 5 with code 2 follows
                    // instead.
                    msgList.add(0, msg);
                    page.add(0, msg);
                }
                // obj holds only this page; the full history for the pid lives in the cached
                // MsgInfo.
                this.sender.handler.obtainMessage(2, page).sendToTarget();
                return;
            }
            this.sender.handler.obtainMessage(5, 3, 0).sendToTarget();
        } catch (JSONException e) {
            this.sender.handler.obtainMessage(5, 2, 0).sendToTarget();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.sender.handler.obtainMessage(5, 1, 0).sendToTarget();
    }

    /**
     * Overridden with an empty body, so nothing extra runs once a request ends.
     */
    @Override
    public void onFinish() {
    }
}
