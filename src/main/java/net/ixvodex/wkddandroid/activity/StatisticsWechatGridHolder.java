/*
 * Holds a list of integers. When bound, it keeps the list and shows it in a vertical grid of three
 * columns, through a grid adapter that reads the kept list.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.view.BaseHolder;

class StatisticsWechatGridHolder extends BaseHolder<List<Integer>> {
    StatisticsWechatActivity activity;
    private RecyclerView gridView;
    List<Integer> items;

    protected StatisticsWechatGridHolder() {
        super(0, null, 0);
    }

    @Override
    public void bind(List<Integer> items, int position) {
        super.bind(items, position);
        // The list is stored before the adapter is set, because the adapter reads its items from
        // this field.
        this.items = items;
        gridView.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        gridView.setBackgroundResource(R.color.statistics_grid_bg);
        gridView.setAdapter(new StatisticsWechatGridAdapter(this));
    }
}
