/*
 * Holds a set of int counters and one String start time, each read and written as-is. The counters
 * start at 0 and accept any int, including negative values.
 */
package net.ixvodex.wkddandroid.bean;

public class StatisticBean {

    private int cscall;
    private int jhcall;
    private int jjcall;
    private int phonecall;
    private int sxcall;
    /**
     * talkstarttime is kept as a String, so no date parsing or format check happens when it is
     * set.
     */
    private String talkstarttime;
    /**
     * totalcall is stored on its own and never computed from the other counters; it keeps whatever
     * its setter last received even after the other counts change.
     */
    private int totalcall;
    private int ybcall;

    public int getCscall() {
        return this.cscall;
    }

    public int getJhcall() {
        return this.jhcall;
    }

    public int getJjcall() {
        return this.jjcall;
    }

    public int getPhonecall() {
        return this.phonecall;
    }

    public int getSxcall() {
        return this.sxcall;
    }

    public String getTalkstarttime() {
        return this.talkstarttime;
    }

    public int getTotalcall() {
        return this.totalcall;
    }

    public int getYbcall() {
        return this.ybcall;
    }

    public void setCscall(int cscall) {
        this.cscall = cscall;
    }

    public void setJhcall(int jhcall) {
        this.jhcall = jhcall;
    }

    public void setJjcall(int jjcall) {
        this.jjcall = jjcall;
    }

    public void setPhonecall(int phonecall) {
        this.phonecall = phonecall;
    }

    public void setSxcall(int sxcall) {
        this.sxcall = sxcall;
    }

    public void setTalkstarttime(String talkstarttime) {
        this.talkstarttime = talkstarttime;
    }

    public void setTotalcall(int totalcall) {
        this.totalcall = totalcall;
    }

    public void setYbcall(int ybcall) {
        this.ybcall = ybcall;
    }
}
