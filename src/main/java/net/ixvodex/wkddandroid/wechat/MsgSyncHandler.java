/*
 * Parses the reply to WakeupSender.sendWakeup and files each returned message under its sender in
 * the application's msgMap, keyed by pid. When a pid has no entry yet, it looks for the WeChat
 * entry with a matching uin and, in that entry's friends, the friend with that pid. It then builds
 * a MsgInfo from the friend and account data. After the loop it posts what 0 with msgtick to the
 * owner's handler when isover is "0", and what 1 otherwise or on any failure. When
 * UIRefreshHandler is set, it also gets what 0.
 */
package net.ixvodex.wkddandroid.wechat;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class MsgSyncHandler extends JsonHttpResponseHandler {
    /**
     * Its handler receives the sync result, so the caller can decide whether to request again.
     */
    final WakeupSender owner;

    MsgSyncHandler(WakeupSender owner){
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Message message = this.owner.handler.obtainMessage(1);
        message.sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try
        {
            if (response.getString("success").equals("true"))
            {
                JSONArray msgsJSON = response.getJSONArray("msg");
                ArrayList<Msg> msgs = new ArrayList<>();
                for (int index = 0; index < msgsJSON.length(); index++)
                {
                    JSONObject msgJSON = msgsJSON.getJSONObject(index);
                    // A pid already in msgMap skips the account and friend search.
                    MsgInfo msgInfo = WKDDApplication.getInstance().customerServiceInfo.getMsgMap().get(msgJSON.getString("pid"));
                    if (msgInfo == null)
                    {
                        String uin = msgJSON.getString("uin");
                        for (int index2 = 0; index2 < WKDDApplication.getInstance().customerServiceInfo.getWeChats().size(); index2++)
                        {
                            if ((index2 < WKDDApplication.getInstance().customerServiceInfo.getWeChats().size()) && (index2 >= 0))
                            {
                                WeChat weChat = WKDDApplication.getInstance().customerServiceInfo.getWeChats().get(index2);
                                // break below leaves only the friend loop, and the account loop
                                // keeps going. A later account with the same uin and a friend with
                                // the same pid would therefore replace the map entry with a new
                                // MsgInfo.
                                if (uin.equals(weChat.getUin()))
                                {
                                    Iterator<Friend> itFriend = weChat.getFriends().iterator();
                                    while (itFriend.hasNext())
                                    {
                                        Friend friend = itFriend.next();
                                        // A friend with a null pid throws here, which ends the
                                        // whole reply in the catch with what 1.
                                        if (friend.getPid().equals(msgJSON.getString("pid")))
                                        {
                                            msgInfo = new MsgInfo();
                                            msgInfo.setHeadUrl(friend.getHeadimgurl());
                                            msgInfo.setHeadimgkey(friend.getHeadimgkey());
                                            msgInfo.setNickName(friend.getNickname());
                                            msgInfo.setUsername(friend.getUsername());
                                            msgInfo.setPid(friend.getPid());
                                            msgInfo.setUin(friend.getUin());
                                            msgInfo.setWechatKey(weChat.getWechatkey());
                                            msgInfo.setWechatheadimg(weChat.getHeadimgurl());
                                            msgInfo.setFriend(friend);
                                            // The empty list lets the code below add this message
                                            // right away.
                                            msgInfo.setMsgList(new ArrayList<>());

                                            // Putting the entry in msgMap means later messages
                                            // from this pid, in this reply or later ones, find it
                                            // directly.
                                            WKDDApplication.getInstance().customerServiceInfo.getMsgMap().put(msgJSON.getString("pid"), msgInfo);

                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If no WeChat uin and friend pid matched, msgInfo is still null, and the
                    // message is skipped.
                    if (msgInfo == null)
                    {
                        continue;
                    }
                    ArrayList<Msg> tempMsgs = msgInfo.getMsgList();
                    Msg msg = new Msg();
                    // Each field is read with getString, so a missing key throws and stops the
                    // loop. Messages already added to their lists stay there, and the handler gets
                    // what 1.
                    msg.setMsgid(msgJSON.getString("msgid"));
                    msg.setUin(msgJSON.getString("uin"));
                    msg.setPid(msgJSON.getString("pid"));
                    msg.setTick(msgJSON.getString("tick"));
                    msg.setMsgtype(msgJSON.getString("msgtype"));
                    msg.setMsgsource(msgJSON.getString("msgsource"));
                    msg.setContent(msgJSON.getString("content"));
                    msg.setCreatetime(msgJSON.getString("createtime"));
                    msg.setPara(msgJSON.getString("para"));
                    msg.setFilename(msgJSON.getString("filename"));

                    msg.setTimeLong(DateUtil.parseDateTimeLegacy(msg.getCreatetime()));
                    tempMsgs.add(msg);
                }
                // get returns the raw value, so only the string "0" matches. A numeric 0 is an
                // Integer and goes to the what 1 branch.
                if ("0".equals(response.get("isover")))
                {
                    // The server's msgtick is passed as the message object for the handler to use.
                    Message message = this.owner.handler.obtainMessage(0, response.get("msgtick"));
                    message.sendToTarget();
                }
                else
                {
                    Message message = this.owner.handler.obtainMessage(1);
                    message.sendToTarget();
                }
                // The refresh is sent whether or not the sync is over, but only on a successful
                // reply, after the owner has been notified.
                if (WKDDApplication.getInstance().UIRefreshHandler != null)
                {
                    Message message2 = WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(0);
                    message2.sendToTarget();
                }
            }
            else
            {
                Message message = this.owner.handler.obtainMessage(1);
                message.sendToTarget();
            }
        }
        catch (Exception e)
        {
            // Catching Exception also covers a NullPointerException, such as one from a null
            // customerServiceInfo or msgMap, and reports what 1.
            e.printStackTrace();
            Message message = this.owner.handler.obtainMessage(1);
            message.sendToTarget();
        }
    }

    @Override
    public void onFinish() {}
}
