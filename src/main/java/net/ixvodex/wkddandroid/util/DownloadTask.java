/*
 * Runs ApkDownloader.downloadFile for one URL off the caller's thread, printing any exception
 * instead of rethrowing it.
 */
package net.ixvodex.wkddandroid.util;

class DownloadTask implements Runnable {

	final ApkDownloader owner;
	final String url;

	DownloadTask(ApkDownloader owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			owner.downloadFile(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
