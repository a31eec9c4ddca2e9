/*
 * Asks the server to sync the file behind one WeChat message; MsgFileSendHandler reads the reply
 * and reports to the handler given here. The request body is a JSON object holding the company id,
 * the user's mobile, id and token, the uin and the msgid. It is posted to the service's
 * syncmsgfile action.
 */
package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.util.HttpHelper;

import org.json.JSONObject;

public class MsgFileSender {

	Handler handler;
	private Context context;
	
	public MsgFileSender(Handler handler,Context context){
		this.handler=handler;
		this.context=context;
	}
	
	/**
	 * Needs a stored login, because the mobile, id and token come from loginInfo. If building the
	 * body throws for any reason, message 0 is sent and no request is posted.
	 */
	public void syncMsgFile(String uin,String msgId){
		ByteArrayEntity entity = null;
        try {
        	JSONObject json=new JSONObject();
        	json.put("companyid", WKDDApplication.getInstance().companyId);
        	json.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
        	json.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
        	json.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
        	json.put("uin",uin);
        	json.put("msgid",msgId);
        	json.put("filename","");
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(0,"失败码1，请检查用户名与密码").sendToTarget();
            return;
        }
        HttpHelper.post(context, WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatSend.ashx?action=syncmsgfile", entity, "application/json", new MsgFileSendHandler(this));
	}
}
