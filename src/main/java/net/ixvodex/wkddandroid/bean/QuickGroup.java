/*
 * Stores an id, a name and a tick as Strings that start null; Quick has a field of the same name
 * qgid, though no code here relates them.
 */
package net.ixvodex.wkddandroid.bean;

public class QuickGroup {

    private String qgid;
    private String qgname;
    private String tick;

    public String getQgid() {
        return this.qgid;
    }

    public String getQgname() {
        return this.qgname;
    }

    public String getTick() {
        return this.tick;
    }

    public void setQgid(String qgid) {
        this.qgid = qgid;
    }

    public void setQgname(String qgname) {
        this.qgname = qgname;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }
}
