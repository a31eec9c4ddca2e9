/*
 * Runs on the main thread after a fetch. It sets the cached bitmap only if the view's tag still
 * matches the URL, so a reused view keeps its newer image.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;

class ImageApplyTask implements Runnable {
	
    final ImageFetchTask task; 
	
    ImageApplyTask(ImageFetchTask task){
		this.task = task;
	}
	
	public void run() {
		
		Bitmap bitmap = ImageLoader2.memoryCache.get(task.url);
		if (bitmap != null && task.imageView.getTag().equals(task.url)) {
			task.imageView.setImageBitmap(bitmap);
		}
		
	}

}
