/*
 * Record for one company, with every value, including counts and times, held as a String and
 * returned unchanged. Nothing here parses or checks fields, so turning wxcount, zxcount, maxpid,
 * maxtime or regtime into numbers or dates is left to callers, which must handle null and
 * non-numeric text. toString prints all nine fields in declaration order, mobile and contact name
 * included.
 */
package net.ixvodex.wkddandroid.bean;

/**
 * 公司实体
 */
public class CompanyInfo {
    private String cid;

    private  String cname;

    private String contactname;

    /**
     * maxpid and maxtime are stored as given, and no method compares them or keeps them in step.
     */
    private String maxpid;

    private String maxtime;

    private String mobile;

    private String regtime;

    private String wxcount;

    private String zxcount;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getContactname() {
        return contactname;
    }

    public String getMaxpid() {
        return maxpid;
    }

    public String getMaxtime() {
        return maxtime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getWxcount() {
        return wxcount;
    }

    public String getZxcount() {
        return zxcount;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public void setMaxpid(String maxpid) {
        this.maxpid = maxpid;
    }

    public void setMaxtime(String maxtime) {
        this.maxtime = maxtime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setWxcount(String wxcount) {
        this.wxcount = wxcount;
    }

    public void setZxcount(String zxcount) {
        this.zxcount = zxcount;
    }

    /**
     * Null fields print as the word null inside quotes, for example cid='null', because string
     * concatenation turns a null reference into that text.
     */
    @Override
    public String toString() {
        return "CompanyInfo{" +
                "cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                ", contactname='" + contactname + '\'' +
                ", maxpid='" + maxpid + '\'' +
                ", maxtime='" + maxtime + '\'' +
                ", mobile='" + mobile + '\'' +
                ", regtime='" + regtime + '\'' +
                ", wxcount='" + wxcount + '\'' +
                ", zxcount='" + zxcount + '\'' +
                '}';
    }
}
