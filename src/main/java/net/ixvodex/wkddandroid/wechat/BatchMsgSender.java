/*
 * Builds and posts the requests for one outgoing batch message. send chooses a path by msgtype:
 * text goes as a JSON body to the send action, and a picture is uploaded as a multipart file.
 * postMediaInfo posts JSON to the uploadmidea action, and sendBack reports the message's wxmsgid.
 * Each request carries ids from loginParams plus the token from the application's login info, all
 * built on the loginStepTwo_part base address. Replies go to separate handler classes that receive
 * this sender and the message. When a request cannot be built, the caller's handler gets what 0
 * instead, or what 3 for sendBack.
 */
package net.ixvodex.wkddandroid.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.File;
import java.util.HashMap;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.util.HttpHelper;
import net.ixvodex.wkddandroid.util.Logger;

import org.json.JSONObject;

/**
 * 群发消息类
 * @description 用来发送群发消息
 */
public class BatchMsgSender {
	private Context context;
	Handler handler;
	/**
	 * Supplies companyid, userid, mobile, wechatkey, uin and username. A missing key reads as
	 * null, and org.json's put leaves a null value out of the body.
	 */
	private HashMap<String, String> loginParams;
	
	/**
	 * 构造方法
	 * @param context 当前context
	 * @param handler 调用该类的handler
	 * @param loginParams 登录参数
	 */
	public BatchMsgSender(Context context, Handler handler, HashMap<String, String> loginParams) {
		this.context = context;
		this.handler = handler;
		this.loginParams = loginParams;
	}
	
	final void postMediaInfo(final BatchMsg msg) {	      		
		String requestUrl = WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatSend.ashx?action=uploadmidea";
		
		ByteArrayEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("companyid", loginParams.get("companyid"));
			json.put("userid", loginParams.get("userid"));
			json.put("mobile", loginParams.get("mobile"));
			json.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
			json.put("wechatkey", loginParams.get("wechatkey"));
			json.put("pid", "");
			json.put("uin", loginParams.get("uin"));
			json.put("username", loginParams.get("username"));
			// The fixed filename matches the part name f0.jpg that sendPicture uploads the image
			// under.
			json.put("fileid", "WU_FILE_0");
			json.put("filename", "f0.jpg");		  		
			json.put("msgid", msg.getMsgid());
			// getBytes with a charset name throws a checked exception, so it stays inside the try.
			// Any failure there skips the post and reports what 0.
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			Message message = handler.obtainMessage(0);
			message.sendToTarget();
			return;
		}	
		// BatchMsgResendHandler receives the reply together with this sender and the message.
		HttpHelper.post(this.context, WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatSend.ashx?action=uploadmidea", entity, "application/json", new BatchMsgResendHandler(this, msg));
	}
	
	/**
	 * 发送群发消息
	 * @param msg 消息对象
	 */
	public void send(BatchMsg msg) {   	
		// Calling equals on the literal keeps a null msgtype from throwing. Any type other than
		// "1" or "3" sends nothing and posts no handler message.
		if ("1".equals(msg.getMsgtype())) {
			//文本类型
			sendBatchText(msg);
		} else if ("3".equals(msg.getMsgtype())) {
			//图片类型
			sendPicture(msg);
		}
	}
	
	/**
	 * 发送文本类型的消息
	 * @param msg 消息对象
	 */
	public void sendBatchText(BatchMsg msg) {
		ByteArrayEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("isbatch", true);
			json.put("msgid", msg.getMsgid());
			json.put("companyid", loginParams.get("companyid"));
			json.put("userid", loginParams.get("userid"));
			json.put("pid", "");
			json.put("mobile", loginParams.get("mobile"));
			json.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
			json.put("wechatkey", loginParams.get("wechatkey"));
			json.put("username", loginParams.get("username"));
			// The type goes out as the number 1, while the bean holds it as a string.
			json.put("msgtype", 1);
			json.put("content", msg.getContent());
			 entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			Message message = handler.obtainMessage(0);
			message.sendToTarget();
			return;
		}			  		
		// BatchMsgSendHandler takes the reply for the text send.
		HttpHelper.post(this.context, WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatSend.ashx?action=send", entity, "application/json", new BatchMsgSendHandler(this, msg));
	}

	/**
	 * 发送图片类型的消息
	 * @param msg 消息对象
	 */
	public void sendPicture(final BatchMsg msg) {
		String requestUrl = WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatUploadMedia.ashx?action=uploadfile";

		try {
			RequestParams params = new RequestParams();
			// loopj's put for a File throws when the file does not exist, which lands in the catch
			// below with the message marked state 2.
			params.put("f0.jpg", new File(msg.getFilename()));	      
			params.put("companyid", loginParams.get("companyid"));
			params.put("userid", loginParams.get("userid"));
			params.put("mobile", loginParams.get("mobile"));
			params.put("uin", loginParams.get("uin"));
			params.put("msgid", msg.getMsgid());
			Logger.log("send pic:", "loginInfo: " + WKDDApplication.getInstance().loginInfo);
			if (WKDDApplication.getInstance().loginInfo != null) {
				Logger.log("send pic:", "getUserInfo(): " + WKDDApplication.getInstance().loginInfo.getUserInfo());
			}
			// Unlike the check above, this reads loginInfo without a null test; a null one ends in
			// the catch below, as a missing file does.
			if (WKDDApplication.getInstance().loginInfo.getUserInfo() != null) {
				// the token itself is not written to the log
				Logger.log("send pic:", "getToken(): " + (WKDDApplication.getInstance().loginInfo.getUserInfo().getToken() == null ? "null" : "***"));
			}
			params.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());

			// Unlike the JSON posts, this multipart upload is sent without a Context, and
			// BatchMsgBinaryHandler handles its reply.
			HttpHelper.postParams(requestUrl, params, new BatchMsgBinaryHandler(this, msg));
		} catch (Exception e) {
			e.printStackTrace();
			// The state is set before the handler is notified, so whatever handles what 0 already
			// sees state 2.
			msg.setSendState(2);
			Message message = handler.obtainMessage(0);
			message.sendToTarget();
		}
	}

	/**
	 * 向服务器回传消息的wxmsgid
	 * @param msg 消息对象
	 */
	public void sendBack(BatchMsg msg) {
		String requestUrl = WKDDApplication.getInstance().loginStepTwo_part + "Service/WechatSend.ashx?action=sendback";
		
		ByteArrayEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("companyid", loginParams.get("companyid"));
			json.put("userid", loginParams.get("userid"));
			json.put("mobile", loginParams.get("mobile"));
			json.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
			json.put("wechatkey", loginParams.get("wechatkey"));
			json.put("username", loginParams.get("username"));
			json.put("msgid", msg.getMsgid());
			// wxmsgid must already be on the message, since this request only reports it back.
			json.put("wxmsgid", msg.getWxmsgid());
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			// Build failures here use what 3, unlike the other methods, which use 0.
			Message message = handler.obtainMessage(3);
			message.sendToTarget();
			return;
		}	
		
		HttpHelper.post(context, requestUrl, entity, "application/json", new BatchMsgStateHandler(this, msg));
	}

}
