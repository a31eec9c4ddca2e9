package net.ixvodex.wkddandroid.fragment;

import android.view.View;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.bean.BatchMessageBeanUsedInUI;

/**
 * Touches views, so it must run on the UI thread. The items list must not be null.
 */
class MainBListUpdateRunnable implements Runnable {
    final MainFragmentB fragment;
    final ArrayList<BatchMessageBeanUsedInUI> items;

    MainBListUpdateRunnable(MainFragmentB fragment, ArrayList<BatchMessageBeanUsedInUI> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        if (items.size() > 0) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.adapter.setMessages(items);
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
