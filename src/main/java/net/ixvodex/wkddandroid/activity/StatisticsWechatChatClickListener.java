/*
 * The click handler given to each account tile. It keeps a reference to its tile holder but takes
 * no action on click.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class StatisticsWechatChatClickListener implements View.OnClickListener {
    final StatisticsWechatChatHolder holder;

    StatisticsWechatChatClickListener(StatisticsWechatChatHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
