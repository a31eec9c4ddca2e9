/*
 * Holds a user's ids, department id and name, name, mobile, a numeric tick and a list of WeChat
 * entries, all set and read as-is. tick is a long here, while Friend, Msg, Quick and the other
 * beans keep tick as a String, so a tick cannot be assigned between them without conversion.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class User {

    private String authid;
    private String deptid;
    private String deptname;
    private String mobile;
    private String name;
    /**
     * Starts at 0 and accepts any long; no comparison with other ticks happens in this class.
     */
    private long tick;
    private String userid;
    /**
     * weChats starts null and is handed out as the same list object; GetWechatReturnBean carries a
     * list of the same WeChat type.
     */
    private ArrayList<WeChat> weChats;

    public String getAuthid() {
        return this.authid;
    }

    public String getDeptid() {
        return this.deptid;
    }

    public String getDeptname() {
        return this.deptname;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public long getTick() {
        return this.tick;
    }

    public String getUserid() {
        return this.userid;
    }

    public ArrayList<WeChat> getWeChats() {
        return this.weChats;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWeChats(ArrayList<WeChat> weChats) {
        this.weChats = weChats;
    }
}
