/*
 * Runs on the main thread after an ImagePostTask. It shows the bitmap cached under params
 * "imagecache" only if the view's tag still holds that key.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;

class ImageUpdateTask implements Runnable {

	final ImagePostTask task;

	ImageUpdateTask(ImagePostTask task) {
		this.task = task;
	}

	public void run() {
		Bitmap bitmap = ImageLoader2.memoryCache.get(task.params.get("imagecache"));
		if (bitmap != null && task.imageView.getTag().equals(task.params.get("imagecache"))) {
			task.imageView.setImageBitmap(bitmap);
		}
	}

}
