/*
 * Plain holder for one group's data. Every scalar arrives and leaves as a String, and the member
 * list is an ArrayList of BatchFriend that is set and read by reference. It does no parsing or
 * validation, so values stay exactly as set. Batch objects are carried by BatchMsgInfo and
 * BatchMessageBeanUsedInUI.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

/**
 * 群实体
 */
public class Batch {
    private String contactflag;

    /**
     * Kept as text and never checked against friends, so it can disagree with friends.size()
     * unless whoever sets both keeps them in step.
     */
    private String friendcount;

    /**
     * This flag and istop are stored as strings, so callers compare text rather than booleans, and
     * no set of allowed values is enforced here.
     */
    private  String isowner;

    private String headimgkey;

    private String istop;

    private String nickname;

    private ArrayList<BatchFriend> friends;

    private String remarkname;

    private String tick;

    private String uin;

    private String username;

    public String getContactflag() {
        return contactflag;
    }

    public String getFriendcount() {
        return friendcount;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's edits change this Batch; it is
     * null until setFriends is called.
     */
    public ArrayList<BatchFriend> getFriends() {
        return friends;
    }

    public String getHeadimgkey() {
        return headimgkey;
    }

    public String getIsowner() {
        return isowner;
    }

    public String getIstop() {
        return istop;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public String getTick() {
        return tick;
    }

    public String getUin() {
        return uin;
    }

    public String getUsername() {
        return username;
    }

    public void setContactflag(String contactflag) {
        this.contactflag = contactflag;
    }

    public void setFriendcount(String friendcount) {
        this.friendcount = friendcount;
    }

    public void setFriends(ArrayList<BatchFriend> friends) {
        this.friends = friends;
    }

    public void setHeadimgkey(String headimgkey) {
        this.headimgkey = headimgkey;
    }

    public void setIsowner(String isowner) {
        this.isowner = isowner;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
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
}
