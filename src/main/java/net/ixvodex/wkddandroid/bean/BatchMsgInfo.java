/*
 * One group conversation: the Batch it belongs to, its list of BatchMsg items, and the identity
 * strings used to show it. CustomerServiceInfo keeps these in batchMsgInfoMap, keyed by string.
 * Every accessor stores or returns the reference it was given.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

/**
 * 群消息会话实体
 */
public class BatchMsgInfo {

    private String myHeadUrl;

    private String wechatkey;

    private Batch batch;

    /**
     * Null until setMsgList is called. getMsgList hands back this same list, so appending to it
     * adds to the conversation without another setter call.
     */
    private ArrayList<BatchMsg> msgList;

    private  String headimgkey;

    private String nickName;

    private String username;

    private String uin;

    public Batch getBatch() {
        return batch;
    }

    public String getHeadimgkey() {
        return headimgkey;
    }

    public ArrayList<BatchMsg> getMsgList() {
        return msgList;
    }

    public String getMyHeadUrl() {
        return myHeadUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUin() {
        return uin;
    }

    public String getUsername() {
        return username;
    }

    public String getWechatkey() {
        return wechatkey;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }


    public void setHeadimgkey(String headimgkey) {
        this.headimgkey = headimgkey;
    }

    public void setMsgList(ArrayList<BatchMsg> msgList) {
        this.msgList = msgList;
    }

    public void setMyHeadUrl(String myHeadUrl) {
        this.myHeadUrl = myHeadUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWechatkey(String wechatkey) {
        this.wechatkey = wechatkey;
    }
}
