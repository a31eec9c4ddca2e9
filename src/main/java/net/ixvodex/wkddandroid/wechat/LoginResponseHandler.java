/*
 * Processes the JSON login reply. On a "true" success flag it builds company and user records and
 * a workmate list from the users array. It stores them on the application's shared loginInfo,
 * marks the current user in customerServiceInfo, and posts message 2 to the LoginSender's handler.
 * A false flag posts message 3 with the server's error text; a parse error or a transport failure
 * posts message 3 with a fixed text.
 */
package net.ixvodex.wkddandroid.wechat;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.CompanyInfo;
import net.ixvodex.wkddandroid.bean.CustomerServiceInfo;
import net.ixvodex.wkddandroid.bean.LoginInfo;
import net.ixvodex.wkddandroid.bean.UserInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.bean.Workmate;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final LoginSender controller;
	
	LoginResponseHandler(LoginSender controller) {
		this.controller = controller;
	}
    
    @Override
	public void onFinish() {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	super.onSuccess(statusCode, headers, response);
        try {
            // getString throws if success is absent, and the catch turns that into message 3 with
            // the fixed text.
            if (response.getString("success").equals("true")) {
            	
            	// Each getString below throws on an absent key, which aborts the rest of the block
            	// and sends message 3 through the catch.
            	JSONObject companyinfo = response.getJSONObject("companyinfo");
            	CompanyInfo companyInfo = new CompanyInfo();
            	companyInfo.setCid(companyinfo.getString("cid"));
            	companyInfo.setCname(companyinfo.getString("cname"));
            	companyInfo.setContactname(companyinfo.getString("contactname"));
            	companyInfo.setMaxpid(companyinfo.getString("maxpid"));
            	companyInfo.setMaxtime(companyinfo.getString("maxtime"));
            	companyInfo.setMobile(companyinfo.getString("mobile"));
            	companyInfo.setRegtime(companyinfo.getString("regtime"));
            	companyInfo.setWxcount(companyinfo.getString("wxcount"));
            	companyInfo.setZxcount(companyinfo.getString("zxcount"));
            	
            	JSONObject userinfo = response.getJSONObject("userinfo");
            	UserInfo userInfo = new UserInfo();
            	userInfo.setAuthid(userinfo.getString("authid"));
            	userInfo.setAuthval(userinfo.getString("authval"));
            	userInfo.setClientip(userinfo.getString("clientip"));
            	userInfo.setCreatetime(userinfo.getString("createtime"));
            	userInfo.setDeptid(userinfo.getString("deptid"));
            	userInfo.setGrantval(userinfo.getString("grantval"));
            	userInfo.setHeadimgurl(userinfo.getString("headimgurl"));
            	userInfo.setMobile(userinfo.getString("mobile"));
            	userInfo.setName(userinfo.getString("name"));
            	userInfo.setToken(userinfo.getString("token"));
            	// The user id is kept so the loop below can pick the signed-in user out of the
            	// users array.
            	String userId = userinfo.getString("userid");
            	userInfo.setUserid(userId);
            	// Created on first use so the loop below has an object to attach the current
            	// user's workmate to.
            	if(WKDDApplication.getInstance().customerServiceInfo==null){
            		WKDDApplication.getInstance().customerServiceInfo=CustomerServiceInfo.getInstanse();
            	}
            	
            	JSONArray users = response.getJSONArray("users");
            	ArrayList<Workmate> workmates = new ArrayList<Workmate>();
            	for(int i=0;i<users.length();i++){
            		JSONObject user = users.getJSONObject(i);
            		Workmate workmate = new Workmate();
            		workmate.setDgid(user.getString("dgid"));
            		workmate.setId(user.getString("id"));
            		workmate.setName(user.getString("name"));
            		// Matching uses exact string equality on id. When it matches, the shared
            		// service info takes that workmate and its WeChat is cleared; if the id
            		// appears twice, the later entry wins.
            		if(userId.equals(user.getString("id"))){
            			WKDDApplication.getInstance().customerServiceInfo.setWorkmate(workmate);
            			WKDDApplication.getInstance().customerServiceInfo.setWeChat(null);
            		}
            		workmates.add(workmate);
            	}

            	// loginInfo is written only after every field and user has parsed, so a reply that
            	// fails partway leaves the stored login as it was.
            	if(WKDDApplication.getInstance().loginInfo==null){
            		WKDDApplication.getInstance().loginInfo=LoginInfo.getInstanse();
            	}
            	WKDDApplication.getInstance().loginInfo.setCompanyInfo(companyInfo);
            	WKDDApplication.getInstance().loginInfo.setUserInfo(userInfo);
            	WKDDApplication.getInstance().loginInfo.setWorkmates(workmates);
             
                // Each successful login stores a new empty WeChat list, replacing any list already
                // held.
                ArrayList<WeChat> weChats = new ArrayList<WeChat>();
                WKDDApplication.getInstance().customerServiceInfo.setWeChats(weChats);
                controller.handler.obtainMessage(2).sendToTarget();
            } else {
            	controller.handler.obtainMessage(3,response.getString("error")).sendToTarget();
            }
        } catch (Exception e) {
        	e.printStackTrace();
            controller.handler.obtainMessage(3,"登录失败6，请检查网络").sendToTarget();
        }
    }

    /**
     * Runs on transport failures that carry a JSON error body; the body is ignored and a fixed
     * text is sent instead.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		controller.handler.obtainMessage(3,"登录失败5，请检查网络").sendToTarget();
	}
}
