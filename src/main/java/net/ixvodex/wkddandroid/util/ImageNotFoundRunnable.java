/*
 * Posted when the server answers with anything other than 200; it hides any progress bar and sets
 * centre scaling, leaving the current picture in place.
 */
package net.ixvodex.wkddandroid.util;

import android.view.View;
import android.widget.ImageView.ScaleType;

class ImageNotFoundRunnable implements Runnable {
    final ImageLoadTask task;

    ImageNotFoundRunnable(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.progressBar != null) {
            task.progressBar.setVisibility(View.GONE);
        }
        task.attacher.setScaleType(ScaleType.CENTER);
    }
}
