/*
 * Collects seven independent tick Strings and a list of WeChatTickInfo entries, each null until
 * set and returned exactly as stored. ParaInfo, Quick, QuickGroup, Tag, TagGroup, Friend and Msg
 * each have their own tick field, but nothing here reads, compares or updates them.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class TickInfo {

    private String depttick;
    private String paratick;
    private String quickgrouptick;
    private String quicktick;
    private String taggrouptick;
    private String tagtick;
    private String usertick;
    /**
     * wechatticks starts null and getWechatticks returns the same list object, so callers must
     * check for null before iterating, and any change they make to the list is seen by every
     * holder.
     */
    private ArrayList<WeChatTickInfo> wechatticks;

    public String getDepttick() {
        return this.depttick;
    }

    public String getParatick() {
        return this.paratick;
    }

    public String getQuickgrouptick() {
        return this.quickgrouptick;
    }

    public String getQuicktick() {
        return this.quicktick;
    }

    public String getTaggrouptick() {
        return this.taggrouptick;
    }

    public String getTagtick() {
        return this.tagtick;
    }

    public String getUsertick() {
        return this.usertick;
    }

    public ArrayList<WeChatTickInfo> getWechatticks() {
        return this.wechatticks;
    }

    public void setDepttick(String depttick) {
        this.depttick = depttick;
    }

    public void setParatick(String paratick) {
        this.paratick = paratick;
    }

    public void setQuickgrouptick(String quickgrouptick) {
        this.quickgrouptick = quickgrouptick;
    }

    public void setQuicktick(String quicktick) {
        this.quicktick = quicktick;
    }

    public void setTaggrouptick(String taggrouptick) {
        this.taggrouptick = taggrouptick;
    }

    public void setTagtick(String tagtick) {
        this.tagtick = tagtick;
    }

    public void setUsertick(String usertick) {
        this.usertick = usertick;
    }

    public void setWechatticks(ArrayList<WeChatTickInfo> wechatticks) {
        this.wechatticks = wechatticks;
    }
}
