/*
 * Click listener that closes the AboutActivity it was created with when the bound view is tapped.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
