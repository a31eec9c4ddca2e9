/*
 * Tracks horizontal scrolling of one user row's account strip. Each dx is added to the holder's
 * offset. On the first event after a reset, the strip is scrolled by the offset shared through the
 * activity.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.RecyclerView;

class StatisticsWechatUserScrollListener extends RecyclerView.OnScrollListener {
    final StatisticsWechatUserHolder holder;
    final StatisticsWechatActivity activity;

    StatisticsWechatUserScrollListener(StatisticsWechatUserHolder holder, StatisticsWechatActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // On the first scroll event, jump to the offset shared through the activity
        if (!holder.scrollScheduled) {
            // The flag is set before scrollBy, so any scroll callback caused by the jump does not
            // apply the shared offset a second time.
            holder.scrollScheduled = true;
            holder.chatList.scrollBy(holder.activity.sharedScrollOffset, 0);
        }
        holder.scrollOffset += dx;
    }
}
