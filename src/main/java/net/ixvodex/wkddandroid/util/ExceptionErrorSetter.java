package net.ixvodex.wkddandroid.util;

import net.ixvodex.wkddandroid.R;

/**
 * Shows the same fail icon, posted when connecting, reading or decoding threw.
 */
class ExceptionErrorSetter implements Runnable {
    final ImageLoadTask2 task;

    ExceptionErrorSetter(ImageLoadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.imageView.setImageResource(R.drawable.image_download_fail_icon);
    }
}
