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

/**
 * Merges one page of history into the cached MsgInfo for pid, and hands the page alone to the UI
 * as what 2.
 */
class HistoryHandler extends JsonHttpResponseHandler {
    final Friend friend;
    final String pid;
    final MessageSender sender;

    HistoryHandler(MessageSender messageSender, String str, Friend friend) {
        this.sender = messageSender;
        this.pid = str;
        this.friend = friend;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jSONObject) {
        super.onSuccess(i, headers, jSONObject);
        try {
            if ("true".equals(jSONObject.getString("success"))) {
                ArrayList arrayList = new ArrayList();
                WKDDApplication.getInstance();
                MsgInfo msgInfo = (MsgInfo) WKDDApplication.customerServiceInfo.getMsgMap().get(this.pid);
                // On the first load for this pid, the cache entry is built from the sender's
                // params and registered. headurl fills both head-image fields.
                if (msgInfo == null) {
                    msgInfo = new MsgInfo();
                    msgInfo.setHeadUrl((String) this.sender.params.get("headurl"));
                    msgInfo.setHeadimgkey((String) this.sender.params.get("imgkey"));
                    msgInfo.setNickName((String) this.sender.params.get("nickname"));
                    msgInfo.setUsername((String) this.sender.params.get("username"));
                    msgInfo.setPid((String) this.sender.params.get("pid"));
                    msgInfo.setUin((String) this.sender.params.get("uin"));
                    msgInfo.setWechatKey((String) this.sender.params.get("wechatkey"));
                    msgInfo.setWechatheadimg((String) this.sender.params.get("headurl"));
                    msgInfo.setFriend(this.friend);
                    msgInfo.setMsgList(new ArrayList());
                    WKDDApplication.getInstance();
                    WKDDApplication.customerServiceInfo.getMsgMap().put(this.pid, msgInfo);
                }
                // The returned month is stored so that the next loadHistory asks for the page
                // before it.
                msgInfo.setMonth(jSONObject.getString("month"));
                ArrayList<Msg> msgList = msgInfo.getMsgList();
                JSONArray jSONArray = jSONObject.getJSONArray("msgs");
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                    Msg msg = new Msg();
                    msg.setContent(jSONObject2.getString("content"));
                    // A "." is appended to createtime before it is stored. DateUtil.parseDateTime
                    // receives that stored value, dot included.
                    msg.setCreatetime(jSONObject2.getString("createtime") + ".");
                    msg.setFilename(jSONObject2.getString("filename"));
                    msg.setMsgid(jSONObject2.getString("msgid"));
                    msg.setMsgsource(jSONObject2.getString("msgsource"));
                    msg.setMsgtype(jSONObject2.getString("msgtype"));
                    msg.setPara(jSONObject2.getString("para"));
                    msg.setTimeLong(DateUtil.parseDateTime(msg.getCreatetime()));
                    // History messages all get the placeholder wxmsgid "x".
                    msg.setWxmsgid("x");
                    msg.setTick(jSONObject2.getString("tick"));
                    msg.setUin(jSONObject2.getString("uin"));
                    // Each message is inserted at index 0 of both lists, so the page lands
                    // reversed ahead of cached messages. For example, server order A, B, C
                    // followed by cached D gives C, B, A, D. loadHistory then pages from C's tick.
                    msgList.add(0, msg);
                    arrayList.add(0, msg);
                }
                // If a row throws partway, the messages already added and the new month stay in
                // the cache, and what 5 with 2 is sent instead.
                this.sender.handler.obtainMessage(2, arrayList).sendToTarget();
                return;
            }
            // what 5 codes: 3 means the server refused, 2 an unreadable reply, 1 an HTTP failure.
            this.sender.handler.obtainMessage(5, 3, 0).sendToTarget();
        } catch (JSONException e) {
            this.sender.handler.obtainMessage(5, 2, 0).sendToTarget();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, Header[] arr, Throwable th, JSONObject jSONObject) {
        super.onFailure(i, arr, th, jSONObject);
        this.sender.handler.obtainMessage(5, 1, 0).sendToTarget();
    }

    @Override
    public void onFinish() {
    }
}
