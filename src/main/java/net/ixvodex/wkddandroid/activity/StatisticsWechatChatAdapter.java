/*
 * Lists one user row's WeChat accounts as account tiles. The adapter reads the owning holder's
 * current user on every call. That is why the owner sets a fresh adapter after it changes user.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.view.BaseHolder;

class StatisticsWechatChatAdapter extends RecyclerView.Adapter {
    final StatisticsWechatUserHolder holderOwner;

    StatisticsWechatChatAdapter(StatisticsWechatUserHolder holder) {
        this.holderOwner = holder;
    }

    @Override
    public int getItemCount() {
        // When no user is bound yet, or the user has no account list, there are no items.
        if (holderOwner.user == null || holderOwner.user.getWeChats() == null) {
            return 0;
        }
        return holderOwner.user.getWeChats().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    public void bindHolder(BaseHolder holder, int position) {
        // Each tile gets the account at its position. getItemCount is based on the same list, so
        // every position passed in is within it.
        holder.bind(holderOwner.user.getWeChats().get(position), position);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new StatisticsWechatChatHolder(holderOwner.activity, R.layout.item_statistics_wechat, parent, viewType);
    }
}
