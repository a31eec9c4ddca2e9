/*
 * Background thread that downloads the signed-in user's QR image over HTTP and decodes it to a
 * Bitmap. It posts the Bitmap to the login manager's handler as message 2. An I/O failure posts
 * message 3 with a fixed text.
 */
package net.ixvodex.wkddandroid.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.ixvodex.wkddandroid.application.WKDDApplication;

class QrCodeFetcher extends Thread{
	
	final WechatLoginManager manager;
	QrCodeFetcher(WechatLoginManager manager){
		this.manager=manager;
	}

	@Override
	public void run(){
		// The t parameter carries the current time, so each fetch uses a distinct address and gets
		// a fresh copy of the image.
		String address = WKDDApplication.loginStepTwo_part + "QRImg/" + WKDDApplication.loginInfo.getUserInfo().getMobile() + ".jpg?t=" + System.currentTimeMillis();
		URL url = null;
		try {
			url = new URL(address);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap img = BitmapFactory.decodeStream(is);
			is.close();
			manager.handler.obtainMessage(2, img).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.obtainMessage(3, "获取二维码失败3，请检查网络").sendToTarget();
		}
	}
	
}
