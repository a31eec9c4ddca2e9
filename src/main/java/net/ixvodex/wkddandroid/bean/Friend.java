/*
 * Holds one contact record as plain mutable state: each field is written only through its setter
 * and read back unchanged through its getter, with no validation, conversion or cross-field logic.
 * Every field is a String except lasttalktimelong, and quanpin alone starts non-null, as an empty
 * string. The class is Serializable and declares no serialVersionUID, so the runtime derives one
 * from the class shape, and adding, removing or retyping a field changes it. MessageBeanUsedInUI
 * and MsgInfo each keep a Friend next to their own separate copies of overlapping values such as
 * pid, uin and username.
 */
package net.ixvodex.wkddandroid.bean;

import java.io.Serializable;

public class Friend implements Serializable {
    private String age;
    private String bisval;
    private String city;
    private String contactflag;
    private String createtime;
    private String groupname;
    private String headimgkey;
    private String headimgurl;
    /**
     * istop is kept as a String, so the class turns no value into a flag; whoever reads it decides
     * what each string means.
     */
    private String istop;
    /**
     * lasttalktime and lasttalktimelong are independent fields: setting either leaves the other
     * unchanged, so a caller that needs both in step must set both.
     */
    private String lasttalktime;
    private long lasttalktimelong;
    private String mobile;
    private String name;
    private String nickname;
    private String pid;
    private String province;
    /**
     * quanpin is the only field with an initializer, so a fresh Friend returns "" from getQuanpin
     * while every other String getter returns null until its setter runs.
     */
    private String quanpin = "";
    private String remark;
    private String remarkname;
    private String sex;
    private String tagval;
    private String tick;
    private String uin;
    private String username;
    private String wechatKey;
    private String wxcode;
    private String wxcodemark;

    public String getAge() {
        return this.age;
    }

    public String getBisval() {
        return this.bisval;
    }

    public String getCity() {
        return this.city;
    }

    public String getContactflag() {
        return this.contactflag;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public String getGroupname() {
        return this.groupname;
    }

    public String getHeadimgkey() {
        return this.headimgkey;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public String getIstop() {
        return this.istop;
    }

    public String getLasttalktime() {
        return this.lasttalktime;
    }

    /**
     * Returns 0 on a new instance, since the long field starts at its default and no constructor
     * sets it.
     */
    public long getLasttalktimelong() {
        return this.lasttalktimelong;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPid() {
        return this.pid;
    }

    public String getProvince() {
        return this.province;
    }

    /**
     * A non-null result holds only while setQuanpin has never been given null.
     */
    public String getQuanpin() {
        return this.quanpin;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getRemarkname() {
        return this.remarkname;
    }

    public String getSex() {
        return this.sex;
    }

    public String getTagval() {
        return this.tagval;
    }

    public String getTick() {
        return this.tick;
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

    public String getWxcode() {
        return this.wxcode;
    }

    public String getWxcodemark() {
        return this.wxcodemark;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBisval(String bisval) {
        this.bisval = bisval;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactflag(String contactflag) {
        this.contactflag = contactflag;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setHeadimgkey(String headimgkey) {
        this.headimgkey = headimgkey;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public void setLasttalktime(String lasttalktime) {
        this.lasttalktime = lasttalktime;
    }

    /**
     * Any long is stored as given, including 0 and negative values, and lasttalktime is not
     * touched.
     */
    public void setLasttalktimelong(long lasttalktimelong) {
        this.lasttalktimelong = lasttalktimelong;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Passing null replaces the empty-string default, so later getQuanpin calls return null.
     */
    public void setQuanpin(String quanpin) {
        this.quanpin = quanpin;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTagval(String tagval) {
        this.tagval = tagval;
    }

    public void setTick(String tick) {
        this.tick = tick;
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

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public void setWxcodemark(String wxcodemark) {
        this.wxcodemark = wxcodemark;
    }
}
