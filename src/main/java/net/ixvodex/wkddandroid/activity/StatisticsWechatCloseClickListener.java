/*
 * Closes the WeChat statistics screen when clicked, by finishing its activity.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsWechatCloseClickListener implements View.OnClickListener {
    final StatisticsWechatActivity activity;

    StatisticsWechatCloseClickListener(StatisticsWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
