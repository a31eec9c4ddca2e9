/*
 * Opens the WeChat statistics screen when clicked. The selection screen is not finished here, so
 * it stays underneath on the back stack.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

class StatisticsSelectWechatClickListener implements View.OnClickListener {
    final StatisticsSelectActivity activity;

    StatisticsSelectWechatClickListener(StatisticsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StatisticsWechatActivity.class));
    }
}
