/*
 * RecyclerView holder that inflates its item layout into the parent without attaching it, since
 * RecyclerView attaches item views itself; bind is an empty hook.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder(int layoutId, ViewGroup parent,int viewType) {
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false));
    }

    public void bind(T data,int position) {

    }
}
