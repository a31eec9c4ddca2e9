/*
 * Holds one message record and extends BaseMsg; the methods marked @Override (content, filename,
 * msgid, mp3 duration and the mp3State setter) read or write the fields declared here, so code
 * holding only a BaseMsg reaches these values. Every accessor is a plain get or set with no checks
 * or conversion. mp3State and sendState start at 0 explicitly, the other numeric fields at their
 * default 0, and every String at null. The class is Serializable without a serialVersionUID, so
 * the runtime derives one from its shape and any field change alters it.
 */
package net.ixvodex.wkddandroid.bean;

import java.io.Serializable;

public class Msg extends BaseMsg implements Serializable {
    private String content;
    private String createtime;
    private String filename;
    private String fromusername;
    private String isok;
    /**
     * Written through setMp3State, which overrides a BaseMsg method, so a caller holding this
     * object as a BaseMsg still updates this field.
     */
    private int mp3State = 0;
    private int mp3duration;
    private String msgid;
    private String msgsource;
    private String msgtype;
    private String para;
    private String pid;
    /**
     * sendState starts at 0; the class gives its values no meaning and accepts any int.
     */
    private int sendState = 0;
    private String tick;
    /**
     * timeLong is kept apart from the String createtime; neither setter updates the other, so the
     * two can disagree unless a caller sets both.
     */
    private long timeLong;
    private String uin;
    private String wxmsgid;
    private String wxmsgtick;

    @Override
    public String getContent() {
        return this.content;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    @Override
    public String getFilename() {
        return this.filename;
    }

    public String getFromusername() {
        return this.fromusername;
    }

    public String getIsok() {
        return this.isok;
    }

    public int getMp3State() {
        return this.mp3State;
    }

    @Override
    public int getMp3duration() {
        return this.mp3duration;
    }

    @Override
    public String getMsgid() {
        return this.msgid;
    }

    public String getMsgsource() {
        return this.msgsource;
    }

    public String getMsgtype() {
        return this.msgtype;
    }

    public String getPara() {
        return this.para;
    }

    public String getPid() {
        return this.pid;
    }

    public int getSendState() {
        return this.sendState;
    }

    public String getTick() {
        return this.tick;
    }

    public long getTimeLong() {
        return this.timeLong;
    }

    public String getUin() {
        return this.uin;
    }

    public String getWxmsgid() {
        return this.wxmsgid;
    }

    public String getWxmsgtick() {
        return this.wxmsgtick;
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

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    /**
     * Because this overrides BaseMsg, a call through a BaseMsg reference stores into this class's
     * mp3State field.
     */
    @Override
    public void setMp3State(int mp3State) {
        this.mp3State = mp3State;
    }

    @Override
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

    public void setPara(String para) {
        this.para = para;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public void setWxmsgid(String wxmsgid) {
        this.wxmsgid = wxmsgid;
    }

    public void setWxmsgtick(String wxmsgtick) {
        this.wxmsgtick = wxmsgtick;
    }

    /**
     * Lists ids, routing, content and status fields but omits mp3State and mp3duration; content is
     * printed in full, so a long body gives a long string.
     */
    @Override
    public String toString() {
        return "Msg{msgid='" + this.msgid + '\'' + ", uin='" + this.uin + '\'' + ", pid='" + this.pid + '\'' + ", tick='" + this.tick + '\'' + ", fromusername='" + this.fromusername + '\'' + ", msgtype='" + this.msgtype + '\'' + ", msgsource='" + this.msgsource + '\'' + ", content='" + this.content + '\'' + ", createtime='" + this.createtime + '\'' + ", filename='" + this.filename + '\'' + ", wxmsgid='" + this.wxmsgid + '\'' + ", wxmsgtick='" + this.wxmsgtick + '\'' + ", isok='" + this.isok + '\'' + ", para='" + this.para + '\'' + ", timeLong=" + this.timeLong + ", sendState=" + this.sendState + '}';
    }
}
