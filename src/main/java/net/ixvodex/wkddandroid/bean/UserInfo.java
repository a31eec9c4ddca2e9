/*
 * Holds one user record as eleven string fields, each with a plain getter and setter and no
 * checks, so every field stays null until it is set; toString prints all eleven, token included,
 * in a brace-wrapped name='value' form.
 */
package net.ixvodex.wkddandroid.bean;

public class UserInfo {

	private String authid;
	private String authval;
	private String clientip;
	private String createtime;
	private String deptid;
	private String grantval;
	private String headimgurl;

	
	/**
	 * The public no-argument constructor leaves every field null, so an instance starts empty and
	 * is filled through the setters.
	 */
	public UserInfo() {
		super();
	}

	@Override
	public String toString() {
		// Fields are concatenated directly, so an unset field prints as the text null, for example
		// name='null'.
		return "UserInfo{" +
				"authid='" + authid + '\'' +
				", authval='" + authval + '\'' +
				", clientip='" + clientip + '\'' +
				", createtime='" + createtime + '\'' +
				", deptid='" + deptid + '\'' +
				", grantval='" + grantval + '\'' +
				", headimgurl='" + headimgurl + '\'' +
				", mobile='" + mobile + '\'' +
				", name='" + name + '\'' +
				", token='" + token + '\'' +
				", userid='" + userid + '\'' +
				'}';
	}

	public String getAuthid() {
		return authid;
	}

	public void setAuthid(String authid) {
		this.authid = authid;
	}

	public String getAuthval() {
		return authval;
	}

	public void setAuthval(String authval) {
		this.authval = authval;
	}

	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getGrantval() {
		return grantval;
	}

	public void setGrantval(String grantval) {
		this.grantval = grantval;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * These four fields are declared after the accessors; in Java that order does not matter, and
	 * toString and the accessors above read them.
	 */
	private String mobile;
	private String name;
	private String token;
	private String userid;
	
}
