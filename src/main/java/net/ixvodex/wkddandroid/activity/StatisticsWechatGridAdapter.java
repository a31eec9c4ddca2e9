/*
 * Shows the grid holder's items as tiles that use the WeChat account layout. The count and the
 * item for each position are read from the owner's items list when they are asked for, so the
 * owner must be bound before the grid lays out.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.view.BaseHolder;

class StatisticsWechatGridAdapter extends RecyclerView.Adapter {
    final StatisticsWechatGridHolder holderOwner;

    StatisticsWechatGridAdapter(StatisticsWechatGridHolder holder) {
        this.holderOwner = holder;
    }

    @Override
    public int getItemCount() {
        return holderOwner.items.size();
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
        // Each tile receives the owner's entry at the same position.
        holder.bind(holderOwner.items.get(position), position);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new StatisticsWechatChatHolder(holderOwner.activity, R.layout.item_statistics_wechat, parent, viewType);
    }
}
