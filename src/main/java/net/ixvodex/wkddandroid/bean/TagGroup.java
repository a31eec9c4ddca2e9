/*
 * Stores a tag group's id, name, type and tick as four independent Strings, each null until set.
 * Tag also carries a tgid field, but this class holds no list of tags and does no lookup.
 */
package net.ixvodex.wkddandroid.bean;

public class TagGroup {

    private String tgid;
    private String tgname;
    private String tgtype;
    private String tick;

    public String getTgid() {
        return this.tgid;
    }

    public String getTgname() {
        return this.tgname;
    }

    public String getTgtype() {
        return this.tgtype;
    }

    public String getTick() {
        return this.tick;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public void setTgname(String tgname) {
        this.tgname = tgname;
    }

    public void setTgtype(String tgtype) {
        this.tgtype = tgtype;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }
}
