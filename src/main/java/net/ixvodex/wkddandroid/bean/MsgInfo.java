/*
 * Groups a conversation's list of Msg objects with its Friend and with identifying and display
 * values such as pid, uin, username, names, group name and avatar data. Every field is set and
 * read as-is, and the list is handed out as the same object, so changes made through getMsgList
 * are seen by every holder of this MsgInfo.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class MsgInfo {

    private Friend friend;
    private String groupname;
    private String headUrl;
    private String headimgkey;
    /**
     * month is the only initialized field, so getMonth returns "" rather than null until a setter
     * call replaces it.
     */
    private String month = "";
    /**
     * msgList starts null, so a caller must set a list before iterating what getMsgList returns.
     */
    private ArrayList<Msg> msgList;
    private String nickName;
    private String pid;
    private String uin;
    private String username;
    private String wechatKey;
    private String wechatheadimg;

    public Friend getFriend() {
        return this.friend;
    }

    public String getGroupname() {
        return this.groupname;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getHeadimgkey() {
        return this.headimgkey;
    }

    public String getMonth() {
        return this.month;
    }

    public ArrayList<Msg> getMsgList() {
        return this.msgList;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPid() {
        return this.pid;
    }

    public String getUin() {
        return this.uin;
    }

    public String getUsername() {
        return this.username;
    }

    public String getWechatKey() {
        return this.wechatKey;
    }

    public String getWechatheadimg() {
        return this.wechatheadimg;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeadimgkey(String headimgkey) {
        this.headimgkey = headimgkey;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMsgList(ArrayList<Msg> msgList) {
        this.msgList = msgList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWechatKey(String wechatKey) {
        this.wechatKey = wechatKey;
    }

    public void setWechatheadimg(String wechatheadimg) {
        this.wechatheadimg = wechatheadimg;
    }
}
