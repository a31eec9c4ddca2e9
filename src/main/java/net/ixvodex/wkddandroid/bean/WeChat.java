/*
 * Holds one entry of the WeChat type: twenty string fields, among them the wechatkey identifier
 * and five tick strings, plus lists of Msg, Newfriend, Batch, BatchMsg and Friend items. Every
 * accessor is a plain get or set with no checks, so fields are null until set and lists are shared
 * by reference. TickUtils.buildTickInfo reads only getWechatkey from each entry and copies it into
 * a WeChatTickInfo.
 */
package net.ixvodex.wkddandroid.bean;

import java.util.ArrayList;

public class WeChat {
	private String customeruserid;
	/**
	 * TickUtils copies this key into each WeChatTickInfo to pair the tick entry with this account;
	 * nothing here enforces uniqueness, so duplicate keys give duplicate tick entries.
	 */
	private String wechatkey;
	private String uin;
	private String nickname;
	private String sex;
	private String headimgurl;
	private String lastcalltime;
	private String cususerid;
	private String wechatstatemark;
	private String loginstate;
	private String wechathost;
	private String resettime;
	private String remark;
	/**
	 * Times such as this one are kept as raw strings with no parsing, so any format check falls to
	 * the code that reads them.
	 */
	private String createtime;
	private String lastsavesynckeytime;
	/**
	 * These five tick strings share their names with WeChatTickInfo's fields, but buildTickInfo
	 * ignores them and sends "0" for every one.
	 */
	private String friendstick;
	private String newfriendtick;
	private String msgtick;
	private String batchtick;
	private String batchmsgtick;
	/**
	 * The five lists start null and nothing here creates them, so callers must check for null
	 * before iterating.
	 */
	private ArrayList<Msg> msg;
	private ArrayList<Newfriend> newfriends;
	private ArrayList<Batch> batch;
	private ArrayList<BatchMsg> batchmsg;
	private ArrayList<Friend> friends;

	public String getCustomeruserid() {
		return customeruserid;
	}

	public void setCustomeruserid(String customeruserid) {
		this.customeruserid = customeruserid;
	}

	public String getWechatkey() {
		return wechatkey;
	}

	public void setWechatkey(String wechatkey) {
		this.wechatkey = wechatkey;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getLastcalltime() {
		return lastcalltime;
	}

	public void setLastcalltime(String lastcalltime) {
		this.lastcalltime = lastcalltime;
	}

	public String getCususerid() {
		return cususerid;
	}

	public void setCususerid(String cususerid) {
		this.cususerid = cususerid;
	}

	public String getWechatstatemark() {
		return wechatstatemark;
	}

	public void setWechatstatemark(String wechatstatemark) {
		this.wechatstatemark = wechatstatemark;
	}

	public String getLoginstate() {
		return loginstate;
	}

	public void setLoginstate(String loginstate) {
		this.loginstate = loginstate;
	}

	public String getWechathost() {
		return wechathost;
	}

	public void setWechathost(String wechathost) {
		this.wechathost = wechathost;
	}

	public String getResettime() {
		return resettime;
	}

	public void setResettime(String resettime) {
		this.resettime = resettime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getLastsavesynckeytime() {
		return lastsavesynckeytime;
	}

	public void setLastsavesynckeytime(String lastsavesynckeytime) {
		this.lastsavesynckeytime = lastsavesynckeytime;
	}

	public String getFriendstick() {
		return friendstick;
	}

	public void setFriendstick(String friendstick) {
		this.friendstick = friendstick;
	}

	public String getNewfriendtick() {
		return newfriendtick;
	}

	public void setNewfriendtick(String newfriendtick) {
		this.newfriendtick = newfriendtick;
	}

	public String getMsgtick() {
		return msgtick;
	}

	public void setMsgtick(String msgtick) {
		this.msgtick = msgtick;
	}

	public String getBatchtick() {
		return batchtick;
	}

	public void setBatchtick(String batchtick) {
		this.batchtick = batchtick;
	}

	public String getBatchmsgtick() {
		return batchmsgtick;
	}

	public void setBatchmsgtick(String batchmsgtick) {
		this.batchmsgtick = batchmsgtick;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this object's contents.
	 */
	public ArrayList<Msg> getMsg() {
		return msg;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here too; passing null clears it.
	 */
	public void setMsg(ArrayList<Msg> msg) {
		this.msg = msg;
	}

	public ArrayList<Newfriend> getNewfriends() {
		return newfriends;
	}

	public void setNewfriends(ArrayList<Newfriend> newfriends) {
		this.newfriends = newfriends;
	}

	public ArrayList<Batch> getBatch() {
		return batch;
	}

	public void setBatch(ArrayList<Batch> batch) {
		this.batch = batch;
	}

	public ArrayList<BatchMsg> getBatchmsg() {
		return batchmsg;
	}

	public void setBatchmsg(ArrayList<BatchMsg> batchmsg) {
		this.batchmsg = batchmsg;
	}

	public ArrayList<Friend> getFriends() {
		return friends;
	}

	/**
	 * Like the other list setters, this keeps the given reference as is.
	 */
	public void setFriends(ArrayList<Friend> friends) {
		this.friends = friends;
	}
}
