package net.ixvodex.wkddandroid.heartbeat;

import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Merges a heartbeat response into the shared account list at
 * WKDDApplication.getInstance().customerServiceInfo. Whatever the outcome, it posts message 3 to
 * owner.owner.callbackHandler.
 */
class OnceHeartBeatHandler extends JsonHttpResponseHandler{
    final OnceHeartBeatCallback owner;

    OnceHeartBeatHandler(OnceHeartBeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        owner.owner.callbackHandler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    /**
     * Logs the failure and posts message 3 as a reply does, so that the sync and the periodic
     * heartbeat still start.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Logger.info("Msg", "心跳失败：" + throwable.getMessage());
        owner.owner.callbackHandler.obtainMessage(3).sendToTarget();
    }

    /**
     * Accounts are matched by uin. Unknown ones are appended, known ones are updated in place.
     * Nothing is ever removed from the shared list.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // When success is false, nothing is merged, but the finally block still posts message
            // 3.
            if (response.getBoolean("success")) {

                JsonParser parser = new JsonParser();
                Gson gson = new Gson();

                // org.json throws when "wechats" is missing or is not an array. The catch takes
                // it, and the finally block still runs.
                JSONArray array = response.getJSONArray("wechats");

                if (array != null && array.length() > 0){
                    // The array is parsed again into a Gson tree so that each "info" object can be
                    // bound to WeChat.
                    JsonArray jsonArray = parser.parse(array.toString()).getAsJsonArray();
                    for (JsonElement element : jsonArray) {

                        // Every element must hold an "info" object. If one does not, the loop
                        // stops there, and accounts merged before it stay merged.
                        JsonObject object = element.getAsJsonObject().getAsJsonObject("info");
                        WeChat weChat = gson.fromJson(object, WeChat.class);

                        WeChat oldWeChat = null;
                        // getWeChats() must not be null, and every existing entry needs a non-null
                        // uin for equals to be called on it.
                        for (WeChat weChat1 : WKDDApplication.getInstance().customerServiceInfo.getWeChats()){
                            if (weChat1.getUin().equals(weChat.getUin())){
                                oldWeChat = weChat1;
                                break;
                            }

                        }

                        // A newly seen account is added without its msg and batchmsg data.
                        if (oldWeChat == null){
                            Logger.debug("Msg", "第一添加微信号" + weChat.getNickname());
                            weChat.setMsg(null);
                            weChat.setBatchmsg(null);
                            WKDDApplication.getInstance().customerServiceInfo.getWeChats().add(weChat);
                        }else {

                            // For any loginstate other than 8, only loginstate and wechatstatemark
                            // are copied, and key, head image and friends are left as they are. A
                            // missing "loginstate" throws and ends the loop.
                            if (object.get("loginstate").getAsInt() != 8){
                                oldWeChat.setLoginstate(weChat.getLoginstate());
                                oldWeChat.setWechatstatemark(weChat.getWechatstatemark());
                                continue;
                            }

                            // Empty or null values never overwrite what is stored.
                            if (!TextUtils.isEmpty(weChat.getWechatkey())) {
                                oldWeChat.setWechatkey(weChat.getWechatkey());
                            }

                            if (!TextUtils.isEmpty(weChat.getLoginstate())) {
                                oldWeChat.setLoginstate(weChat.getLoginstate());
                                oldWeChat.setWechatstatemark(weChat.getWechatstatemark());
                            }

                            if (!TextUtils.isEmpty(weChat.getHeadimgurl())) {
                                oldWeChat.setHeadimgurl(weChat.getHeadimgurl());
                                // A head image change also copies wechatstatemark, even when
                                // loginstate was empty.
                                oldWeChat.setWechatstatemark(weChat.getWechatstatemark());
                            }

                            // A null or empty friend list leaves the stored friends untouched.
                            // Friends absent from the response are never removed.
                            if (weChat.getFriends() != null && weChat.getFriends().size() > 0) {
                                Logger.debug("Msg", "更新好友信息" + weChat.getFriends().toString());

                                if (oldWeChat.getFriends() == null) {
                                    // A fresh list is created, so the stored account does not
                                    // share the response's list object.
                                    oldWeChat.setFriends(new ArrayList<Friend>());
                                    oldWeChat.getFriends().addAll(weChat.getFriends());
                                } else {

                                    for (Friend f1 : weChat.getFriends()) {

                                        boolean oldFriendIsExist = false;

                                        for (Friend f2 : oldWeChat.getFriends()) {
                                            // Friends are matched by pid, so stored friends need a
                                            // non-null pid.
                                            if (f2.getPid().equals(f1.getPid())) {
                                                oldFriendIsExist =true;
                                                // The existing Friend instance is updated field by
                                                // field instead of being replaced.
                                                f2.setName(f1.getName());
                                                f2.setAge(f1.getAge());
                                                f2.setBisval(f1.getBisval());
                                                f2.setCity(f1.getCity());
                                                f2.setContactflag(f1.getContactflag());
                                                f2.setCreatetime(f1.getCreatetime());
                                                f2.setGroupname(f1.getGroupname());
                                                f2.setHeadimgkey(f1.getHeadimgkey());
                                                f2.setHeadimgurl(f1.getHeadimgurl());
                                                f2.setIstop(f1.getIstop());
                                                f2.setMobile(f1.getMobile());
                                                f2.setNickname(f1.getNickname());
                                                f2.setProvince(f1.getProvince());
                                                f2.setRemark(f1.getRemark());
                                                f2.setQuanpin(f1.getQuanpin());
                                                f2.setRemarkname(f1.getRemarkname());
                                                f2.setSex(f1.getSex());
                                                f2.setTagval(f1.getTagval());
                                                f2.setUin(f1.getUin());
                                                f2.setTick(f1.getTick());
                                                f2.setUsername(f1.getUsername());
                                                f2.setWxcode(f1.getWxcode());
                                                f2.setWxcodemark(f1.getWxcodemark());
                                                // Only the first stored friend with this pid is
                                                // updated.
                                                break;
                                            }
                                        }

                                        // Unmatched friends are appended in response order.
                                        if (!oldFriendIsExist) {
                                            oldWeChat.getFriends().add(f1);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after success, after a false flag and after any exception, so each
            // JSONObject response posts message 3 exactly once.
            Logger.info("Msg", "一次心跳完成");
            owner.owner.callbackHandler.obtainMessage(3).sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
