/*
 * Puts the bitmap cached under url+width+height on the task's view only if the view's tag still
 * holds that key, so a view reused for another image is left alone. A missing bitmap or a changed
 * tag is only logged.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;

class ImageSetTask implements Runnable {
    final ScaledImageLoadTask task;

    ImageSetTask(ScaledImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap bitmap = ScaledImageLoader.memoryCache.get(task.url + task.width + task.height);
        if (bitmap != null) {
            if (task.imageView.getTag().equals(task.url + task.width + task.height)) {
                task.imageView.setImageBitmap(bitmap);
            } else {
                System.err.println("msg pic =3= changed: " + task.url);
            }
        } else {
            System.err.println("msg pic =2= null: " + task.url);
        }
    }
}
