/*
 * Posted when loading throws; it shows the default_load drawable, hides any progress bar and sets
 * centre scaling, so the attacher must be non-null.
 */
package net.ixvodex.wkddandroid.util;

import android.view.View;
import android.widget.ImageView.ScaleType;

import net.ixvodex.wkddandroid.R;

class PlaceholderRunnable implements Runnable {
    final ImageLoadTask task;

    PlaceholderRunnable(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.imageView.setImageResource(R.drawable.default_load);
        if (task.progressBar != null) {
            task.progressBar.setVisibility(View.GONE);
        }
        task.attacher.setScaleType(ScaleType.CENTER);
    }
}
