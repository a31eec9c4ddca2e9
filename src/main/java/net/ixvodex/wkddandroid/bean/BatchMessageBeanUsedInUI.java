/*
 * Flat row object that pairs one group, held in batch, with the summary values a list entry needs:
 * unread count, last content, time and several identity strings. Each field is independent.
 * Setting batch fills none of the copies such as headimgkey, uin, username or tick, so whoever
 * builds the row must set those separately. No method computes or validates anything.
 */
package net.ixvodex.wkddandroid.bean;

public class BatchMessageBeanUsedInUI {

    private String myHeadUrl;

    /**
     * Starts at 0 and changes only through setUnReadNum, and nothing here stops a negative value.
     */
    private int unReadNum;

    private String msgContent;

    private String wechatkey;

    /**
     * Holds the same Batch object the caller passes, not a copy, so later changes to that Batch
     * show here.
     */
    private Batch batch;

    /**
     * A long that stays 0 until setTime is called, so an unset row carries time 0.
     */
    private long time;

    private String headimgkey;

    private String nickName;

    private String username;

    private String uin;

    private String pid;

    private String tick;


    public Batch getBatch() {
        return batch;
    }

    public String getHeadimgkey() {
        return headimgkey;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMyHeadUrl() {
        return myHeadUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTime() {
        return time;
    }

    public String getUin() {
        return uin;
    }

    public int getUnReadNum() {
        return unReadNum;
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

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMyHeadUrl(String myHeadUrl) {
        this.myHeadUrl = myHeadUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWechatkey(String wechatkey) {
        this.wechatkey = wechatkey;
    }

    public String getPid() {
        return pid;
    }

    public String getTick() {
        return tick;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

}
