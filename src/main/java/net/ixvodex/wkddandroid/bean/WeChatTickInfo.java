/*
 * Carries one account's wechatkey with five tick values as strings; TickUtils.buildTickInfo builds
 * one per WeChat entry, with every tick set to "0", and adds it to a TickInfo list.
 */
package net.ixvodex.wkddandroid.bean;

public class WeChatTickInfo {

	/**
	 * Set from the matching entry's getWechatkey, so it is null when that key is unset.
	 */
	private String wechatkey;
	private String friendstick;
	private String msgtick;
	private String batchtick;
	private String batchmsgtick;
	private String newfriendtick;

	public String getWechatkey() {
		return wechatkey;
	}

	public void setWechatkey(String wechatkey) {
		this.wechatkey = wechatkey;
	}

	public String getFriendstick() {
		return friendstick;
	}

	public void setFriendstick(String friendstick) {
		this.friendstick = friendstick;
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

	public String getNewfriendtick() {
		return newfriendtick;
	}

	public void setNewfriendtick(String newfriendtick) {
		this.newfriendtick = newfriendtick;
	}

}
