/*
 * Runs on the main thread after a successful download and puts the cached bitmap into the task's
 * view.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView.ScaleType;

class ShowImageRunnable implements Runnable {
    final ImageLoadTask task;

    ShowImageRunnable(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageLoader.memoryCache.get(task.url + task.width + task.height);
        if (bitmap != null) {
            // The tag is compared with the key so that a view since reused for another URL or size
            // is left alone; a mismatch also leaves the progress bar showing.
            if (task.imageView.getTag().equals(task.url + task.width + task.height)) {
                task.imageView.setImageBitmap(bitmap);
                if (task.progressBar != null) {
                    task.progressBar.setVisibility(View.GONE);
                }
                task.attacher.setScaleType(ScaleType.CENTER);
            } else {
                System.err.println("msg pic =3= changed: " + task.url);
            }
        } else {
            // If the memory cache evicted the bitmap before this ran, it is decoded again from the
            // file cache on the main thread.
            bitmap = task.imageLoader.decodeCachedBitmap(task.url, task.width, task.height);
            if (bitmap != null && task.imageView.getTag().equals(task.url + task.width + task.height)) {
                task.imageView.setImageBitmap(bitmap);
                if (task.progressBar != null) {
                    task.progressBar.setVisibility(View.GONE);
                }
                task.attacher.setScaleType(ScaleType.CENTER);
            } else {
                System.err.println("msg pic =2= null: " + task.url);
            }
            // In this branch the progress bar is hidden and the scaling set even when nothing was
            // shown.
            if (task.progressBar != null) {
                task.progressBar.setVisibility(View.GONE);
            }
            task.attacher.setScaleType(ScaleType.CENTER);

        }
    }
}
