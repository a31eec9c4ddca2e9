/*
 * Holds one department's id, name and tick. Unlike in Batch, tick here is a long, and it stays 0
 * until setTick is called.
 */
package net.ixvodex.wkddandroid.bean;

/**
 * 部门获取实体
 */
public class Dept {

    private String dgid;

    private String dgname;

    private long tick;

    public String getDgid() {
        return dgid;
    }

    public String getDgname() {
        return dgname;
    }

    public long getTick() {
        return tick;
    }

    public void setDgid(String dgid) {
        this.dgid = dgid;
    }

    public void setDgname(String dgname) {
        this.dgname = dgname;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }
}
