/*
 * Handles the system download-complete broadcast. It opens a fixed APK path on external storage
 * through the owning ApkDownloader and saves that path under the same "tempApk" preference key.
 * All other broadcast actions are ignored.
 */
package net.ixvodex.wkddandroid.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

class DownloadReceiver extends BroadcastReceiver {

	final ApkDownloader owner;

	DownloadReceiver(ApkDownloader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the action is compared, so every completion broadcast opens the same fixed file.
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			File f = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/CallReception/CallReception.apk");
			owner.openFile(f);

			SharedPreferences.Editor editor = owner.context.getSharedPreferences("CallReception",
					Context.MODE_PRIVATE).edit();
			editor.putString("tempApk", f.getAbsolutePath());
			editor.commit();
		}
	}

}
