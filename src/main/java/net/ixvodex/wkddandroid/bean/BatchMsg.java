/*
 * One group message, and the only concrete BaseMsg shown. Each abstract getter and setter from
 * BaseMsg is met by reading or writing a field of the same name. Most values are Strings kept
 * exactly as set, while timeLong, sendState, mp3State and mp3duration are numeric. A new instance
 * starts with sendState MSG_SEND_STATE_SUCCESS and mp3State MSG_VOICE_DOWNLOAD_STATE_NORMAL, so a
 * message counts as sent until setSendState says otherwise. It implements Serializable, so all its
 * non-transient fields are written when an instance is serialized.
 */
package net.ixvodex.wkddandroid.bean;

import java.io.Serializable;

/**
 * 群消息实体参数
 */
public class BatchMsg extends BaseMsg implements Serializable{

    private String msgid;

    private String batchusername;

    private String uin;

    private String tick;

    private String username;

    private String msgtype;

    private String msgsource;

    private String content;

    private String createtime;

    private String filename;

    private String wxmsgid;

    private String wxmsgtick;

    private String isok;

    private String para;

    private String nickname;

    /**
     * Separate from createtime, and nothing here derives one from the other, so whoever fills the
     * object must set both.
     */
    private long timeLong;

    /**
     * Takes one of the MSG_SEND_STATE_* values by convention, but any int is accepted. Here 0
     * means success, the same number that means normal for mp3State.
     */
    private int sendState = MSG_SEND_STATE_SUCCESS;

    /**
     * 语音
     */
    private int mp3State = MSG_VOICE_DOWNLOAD_STATE_NORMAL;

    /**
     * Plain int with default 0. setMp3duration stores whatever it gets, and this class fixes no
     * unit.
     */
    private int mp3duration;

    public String getBatchusername() {
        return batchusername;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFilename() {
        return filename;
    }

    public String getIsok() {
        return isok;
    }

    public int getMp3State() {
        return mp3State;
    }

    public int getMp3duration() {
        return mp3duration;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getMsgsource() {
        return msgsource;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPara() {
        return para;
    }

    public int getSendState() {
        return sendState;
    }

    public String getTick() {
        return tick;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public String getUin() {
        return uin;
    }

    public String getUsername() {
        return username;
    }

    public String getWxmsgid() {
        return wxmsgid;
    }

    public String getWxmsgtick() {
        return wxmsgtick;
    }

    public void setBatchusername(String batchusername) {
        this.batchusername = batchusername;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    /**
     * Overrides BaseMsg.setMp3State, so code holding a BaseMsg reference can record a download
     * failure (MSG_VOICE_DOWNLOAD_STATE_FAILED, which is 1) on this message.
     */
    public void setMp3State(int mp3State) {
        this.mp3State = mp3State;
    }

    public void setMp3duration(int mp3duration) {
        this.mp3duration = mp3duration;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setMsgsource(String msgsource) {
        this.msgsource = msgsource;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWxmsgid(String wxmsgid) {
        this.wxmsgid = wxmsgid;
    }

    public void setWxmsgtick(String wxmsgtick) {
        this.wxmsgtick = wxmsgtick;
    }

    @Override
    public String toString() {
        // Lists the string fields and timeLong but leaves out sendState, mp3State and mp3duration,
        // so log lines from it do not show send or voice state. Null fields print as null.
        return "BatchMsg{" +
                "msgid='" + msgid + '\'' +
                ", uin='" + uin + '\'' +
                ", batchusername='" + batchusername + '\'' +
                ", tick='" + tick + '\'' +
                ", username='" + username + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", msgsource='" + msgsource + '\'' +
                ", content='" + content + '\'' +
                ", createtime='" + createtime + '\'' +
                ", filename='" + filename + '\'' +
                ", wxmsgid='" + wxmsgid + '\'' +
                ", wxmsgtick='" + wxmsgtick + '\'' +
                ", isok='" + isok + '\'' +
                ", para='" + para + '\'' +
                ", nickname='" + nickname + '\'' +
                ", timeLong=" + timeLong +
                '}';
    }
}
