/*
 * Runs as an AsyncTask. onPreExecute shows the dialog on the main thread, doInBackground streams
 * the file on a worker thread and publishes percentages, onProgressUpdate passes them to the
 * dialog, and onPostExecute closes the dialog.
 */
package net.ixvodex.wkddandroid.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the update from owner.downloadUrl to AppUpdater.apkPath, showing the progress in
 * owner.progressDialog, then hands the file to owner.installApk().
 */
@SuppressWarnings("deprecation")
class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {
	final AppUpdater owner;

	ApkDownloadTask(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			URLConnection conn = new URL(owner.downloadUrl).openConnection();
			conn.connect();
			int length = conn.getContentLength();
			// The directory must exist before FileOutputStream opens the file.
			new File(AppUpdater.downloadDir).mkdirs();
			InputStream is = conn.getInputStream();
			FileOutputStream output = new FileOutputStream(AppUpdater.apkPath);
			byte buffer[] = new byte[4096];
			int total = 0;
			for (int numread; (numread = is.read(buffer)) > 0; ) {
				output.write(buffer, 0, numread);
				total += numread;
				// getContentLength gives -1 when the size is unknown, and then no progress is
				// published.
				if (length > 0) {
					// Multiplying as long avoids int overflow: 30,000,000 bytes times 100 is past
					// Integer.MAX_VALUE, and with a length of 40,000,000 the result is 75.
					publishProgress((int) (total * 100L / length));
				}
			}
			output.close();
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns false, which skips the install.
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		owner.progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean done) {
		owner.progressDialog.dismiss();
		if (done) {
			owner.installApk();
		}
	}
}
