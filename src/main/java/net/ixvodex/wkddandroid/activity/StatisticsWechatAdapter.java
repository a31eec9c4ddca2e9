/*
 * Feeds the activity's user list to the WeChat statistics list, one row per user. Every row is
 * created as a user holder with the same layout, whatever its view type, and is bound to that
 * user's entry. The attach and detach callbacks log the holder class. Detaching a user row also
 * saves its horizontal offset into the activity. The item count follows the activity's list, so
 * the adapter must be notified whenever that list is replaced.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.view.BaseHolder;

class StatisticsWechatAdapter extends RecyclerView.Adapter<BaseHolder> {
    /**
     * These are the view-type codes. createHolder matches on the same literal values 1000, 1001
     * and 1002, so the two places must change together.
     */
    private final int typeHeader;
    private final int typeBody;
    private final int typeTail;
    final StatisticsWechatActivity activity;

    StatisticsWechatAdapter(StatisticsWechatActivity activity) {
        this.activity = activity;
        typeHeader = 1000;
        typeBody = 1001;
        typeTail = 1002;
    }

    @Override
    public void onViewAttachedToWindow(BaseHolder holder) {
        logAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseHolder holder) {
        logDetached(holder);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup container, int viewType) {
        return createHolder(container, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type, position 1 the tail type, and every later position the
        // body type. For example, 4 users give the types 1000, 1002, 1001 and 1001.
        if (position == 0) {
            return typeHeader;
        } else if (position == 1) {
            return typeTail;
        } else {
            return typeBody;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list can be shown before any users are built.
        if (activity.userList == null) return 0;
        return activity.userList.size();
    }

    public BaseHolder createHolder(ViewGroup container, int viewType) {
        BaseHolder holder = null;
        // All three view types build the same user holder with the same row layout. An unmatched
        // type returns null.
        switch (viewType) {
            case 1000:
                holder = new StatisticsWechatUserHolder(activity, R.layout.item_statistics_user, container, viewType);
                break;
            case 1001:
                holder = new StatisticsWechatUserHolder(activity, R.layout.item_statistics_user, container, viewType);
                break;
            case 1002:
                holder = new StatisticsWechatUserHolder(activity, R.layout.item_statistics_user, container, viewType);
                break;
        }
        return holder;
    }

    public void logAttached(BaseHolder holder) {
        Log.i("jdoe", "onViewAttachedToWindow:" + holder.getClass().toString());
    }

    public void bindHolder(BaseHolder holder, int position) {
        // createHolder only ever builds user holders, so for rows of this adapter the first branch
        // is taken and each position binds one User.
        if (holder instanceof StatisticsWechatUserHolder) {
            holder.bind(activity.userList.get(position), position);
        } else if (holder instanceof StatisticsWechatGridHolder) {
            holder.bind(activity.userList, position);
        } else if (holder instanceof StatisticsWechatChatHolder) {
            holder.bind(activity.userList, position);
        }
    }

    public void logDetached(BaseHolder holder) {
        Log.i("jdoe", "onViewDetachedFromWindow:" + holder.getClass().toString());
        // Only user rows track a scroll offset, so only they hand one to the activity when they
        // are detached.
        if (holder instanceof StatisticsWechatUserHolder) {
            ((StatisticsWechatUserHolder) holder).saveScrollOffset();
        }
    }
}
