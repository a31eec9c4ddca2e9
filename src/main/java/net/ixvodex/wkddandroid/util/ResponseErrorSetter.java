package net.ixvodex.wkddandroid.util;

import net.ixvodex.wkddandroid.R;

/**
 * Shows the fail icon on the main thread after a non-200 response or a body that is no image,
 * whatever the view's tag is now.
 */
class ResponseErrorSetter implements Runnable {
    final ScaledImageLoadTask task;

    ResponseErrorSetter(ScaledImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.imageView.setImageResource(R.drawable.image_download_fail_icon);
    }
}
