/*
 * Shows the download-fail icon on a ScaledImageLoadTask's image view, without checking the view's
 * tag first.
 */
package net.ixvodex.wkddandroid.util;

import net.ixvodex.wkddandroid.R;

class ExceptionErrorSetter implements Runnable {
    final ScaledImageLoadTask task;

    ExceptionErrorSetter(ScaledImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.imageView.setImageResource(R.drawable.image_download_fail_icon);
    }
}
