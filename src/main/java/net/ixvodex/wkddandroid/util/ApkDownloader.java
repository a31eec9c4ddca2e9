/*
 * Downloads a file from a network URL into a folder on external storage, hands it to whichever app
 * handles its MIME type, and records the saved path in shared preferences. startDownload takes the
 * file name and extension from the URL and runs downloadFile on a new thread through DownloadTask.
 * downloadFile streams the bytes to disk, calls openFile, and stores the path under "tempApk". The
 * receiver field wraps this instance so that a download-complete broadcast can open a fixed file
 * the same way.
 */
package net.ixvodex.wkddandroid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class ApkDownloader {
	public static String cachedPath = null;
	Context context;
	private FileOutputStream output;
	private String lastUrl = "";
	private String fileExt = "";
	private String fileName = "";

	public ApkDownloader(Context context) {
		this.context = context;
		receiver = new DownloadReceiver(this);
	}

	public void openFile(File file) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		String type = getMimeType(file);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// From API 24 on, a content URI from the FileProvider replaces the file URI, and the
		// read-grant flag added above lets the receiving app open it.
		intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "net.ixvodex.wkddandroid.fp", file) : Uri.fromFile(file), type);
		context.startActivity(intent);

	}

	public DownloadReceiver receiver;
	String pendingUrl = null;

	public void startDownload(String url) {
		fileExt = url.substring(url.lastIndexOf(".") + 1, url.length())
				.toLowerCase();
		fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
		try {
			if (url.equals(lastUrl)) {
				downloadFile(url);
			}
			lastUrl = url;
			// The download runs on its own thread because downloadFile blocks on network and file
			// I/O.
			new Thread(new DownloadTask(this, url)).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getMimeType(File file) {

		String type = "*";
		String fName = file.getName();

		/* get file extension and set mime type */
		String ext = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid")
				|| ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav")) {
			type = "audio";
		} else if (ext.equals("3gp") || ext.equals("mp4")) {
			type = "video";
		} else if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png")
				|| ext.equals("jpeg") || ext.equals("bmp")) {
			type = "image";
		} else if (ext.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}

		// Only the apk type is already complete; every other value is a bare top-level type, so
		// the wildcard subtype is appended.
		if (ext.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

	// Does nothing for a non-network URL. Otherwise it saves the body to
	// STEMP/<fileName>.<fileExt> using the fields from the latest startDownload, then opens the
	// file.
	public void downloadFile(String url) throws IOException {

		if (URLUtil.isNetworkUrl(url) == false) {
		} else {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			String savePath = Environment.getExternalStorageDirectory()
					.getPath() + "/STEMP/" + fileName + "." + fileExt;
			File f = new File(savePath);
			output = new FileOutputStream(f);
			byte buffer[] = new byte[128];
			do {
				int numread = is.read(buffer);
				// read returns -1 at end of stream, which ends the loop.
				if (numread <= 0) {
					break;
				}
				output.write(buffer, 0, numread);

			} while (true);
			output.close();

			openFile(f);

			// DownloadReceiver writes the same "tempApk" key, so the key holds whichever file was
			// opened last.
			SharedPreferences.Editor editor = context.getSharedPreferences("CallReception",
					Context.MODE_PRIVATE).edit();
			editor.putString("tempApk", f.getAbsolutePath());
			editor.commit();

			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
