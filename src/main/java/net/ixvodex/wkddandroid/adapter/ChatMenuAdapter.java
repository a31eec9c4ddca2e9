package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * items and icons are parallel lists: entry i of each fills row i, so both must keep the same
 * length and order.
 */
public class ChatMenuAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> icons;
    ArrayList<String> items;

    public ChatMenuAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.items.add("快捷回复");
        this.items.add("相册");
        this.items.add("拍照");
        this.icons = new ArrayList();
        this.icons.add(Integer.valueOf(2130837755));
        this.icons.add(Integer.valueOf(2130837780));
        this.icons.add(Integer.valueOf(2130837808));
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // Always null, so row data is reachable only through position.
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the passed-in view is not reused.
        View itemView = View.inflate(this.context, 2130968649, null);
        ((TextView) itemView.findViewById(2131755276)).setText((String) this.items.get(position));
        ((ImageView) itemView.findViewById(2131755250)).setImageResource(((Integer) this.icons.get(position)).intValue());
        return itemView;
    }
}
