/*
 * Shows a login QR code and its status. onCreate builds the login manager around the page handler,
 * binds the image, status text and back button, then posts MESSAGE_LOADING_QRCODE to that handler.
 * loadingQRCode opens a loading dialog, generates fresh content with KeyGenerator, keeps it in
 * qrCodeContent and asks the login manager to request a code for that content. The integer
 * constants are message codes carried by the shared handler, and leaving with the back key empties
 * its queue.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.util.KeyGenerator;
import net.ixvodex.wkddandroid.view.ProgressHudHelper;
import net.ixvodex.wkddandroid.wechat.WechatLoginManager;

public class QRCodeActivity extends BaseActivity {

	/**
	 * 获取qrcode第一步成功
	 */
	public final static int MESSAGE_GET_QRCODE_STEP1_SUCCESS = 0;
	/**
	 * 获取qrcode第一步失败
	 */
	public final static int MESSAGE_GET_QRCODE_STEP1_ERROR = 1;
	/**
	 * 获取qrcode第二步成功
	 */
	public final static int MESSAGE_GET_QRCODE_STEP2_SUCCESS = 2;
	/**
	 * 获取qrcode第二步失败
	 */
	public final static int MESSAGE_GET_QRCODE_STEP2_ERROR = 3;
	/**
	 * 获取qrcode登录状态成功
	 */
	public final static int MESSAGE_GET_QRCODE_STATE_SUCCESS = 4;
	/**
	 * 获取qrcode登录状态失败
	 */
	public final static int MESSAGE_GET_QRCODE_STATE_ERROR = 5;

	/**
	 * 发送请求获取qrcode
	 */
	public final static int MESSAGE_GET_QRCODE_STATE = 100;
	/**
	 * 加载qr码
	 */
	public final static int MESSAGE_LOADING_QRCODE = 101;

	/**
	 * 二维码
	 */
	ImageView qrCodeImage;
	/**
	 * 返回按钮
	 */
	private ImageView backButton;

	TextView stateText;

	/**
	 * Built in onCreate with the same handler the page uses. The handler is a field initializer,
	 * so it already exists at that point.
	 */
	WechatLoginManager qrCodeService;

	/**
	 * 当前二维码内容
	 */
	String qrCodeContent;

	/**
	 * 加载弹框
	 */
	ProgressHudHelper loadingDialog;

	// 页面handler
	Handler handler = new QRCodeHandler(this);

	final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Needs qrCodeService, so it works only after onCreate has run. Each call replaces
	 * qrCodeContent and the dialog reference with new ones.
	 */
	public void loadingQRCode() {
		loadingDialog = ProgressHudHelper.create(this);
		loadingDialog.show(null);
		qrCodeContent = KeyGenerator.generate();
		qrCodeService.requestQrCode(qrCodeContent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//关闭页面之前 把handler中的消息去掉
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);

		// 初始化qrcodeservice
		qrCodeService = new WechatLoginManager(this, handler);
		// 初始化按钮点击事件
		qrCodeImage = (ImageView) findViewById(R.id.qrcodeimg);
		backButton = (ImageView) findViewById(R.id.back_btn);
		stateText = (TextView) findViewById(R.id.qrcodestate);
		backButton.setOnClickListener(new QRCodeCloseListener(this));

		// The first load is queued on the handler rather than called inline.
		handler.sendEmptyMessage(MESSAGE_LOADING_QRCODE);
	}

}
