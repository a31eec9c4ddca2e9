package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.ixvodex.wkddandroid.util.DensityUtil;

/**
 * One page of the emoji grid: 7 * 3 = 21 images from the index-aligned names and icons, starting at
 * pageIndex * 21. A tap reports the icon and the bracketed name to the listener.
 */
public class EmojiGridAdapter extends BaseAdapter {
    private final Context context;
    final String[] mNames;
    final int[] mIcons;
    final int pageIndex;
    private final int pageCount;
    final OnGridItemSelectListener listener;

    public EmojiGridAdapter(Context context, String[] names, int[] icons, int pageIndex, int pageCount, OnGridItemSelectListener listener) {
        this.context = context;
        this.mNames = names;
        this.mIcons = icons;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Every page but the last is full; the last holds what is left over.
        return pageIndex < pageCount - 1 ? 21 : mNames.length - pageIndex * 21;
    }

    @Override
    public Object getItem(int position) {
        return mNames[pageIndex * 21 + position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40F)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = DensityUtil.dpToPx(context, 6F);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(mIcons[pageIndex * 21 + position]);
        imageView.setOnClickListener(new GridItemClickListener(this, position));
        return imageView;
    }
}
