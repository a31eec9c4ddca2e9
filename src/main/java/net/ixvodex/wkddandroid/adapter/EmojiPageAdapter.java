/*
 * Supplies a ViewPager with prebuilt emoji grid pages and fills a row of dot indicators, one dot
 * per page. The constructor reads the emoji icon resource IDs and names and splits the names into
 * pages of 21. For each page it adds a dot to the given container and builds a page whose GridView
 * gets an EmojiGridAdapter. All pages are created up front and kept in pageViews, so the page
 * count is fixed after construction. instantiateItem and destroyItem only attach and detach those
 * same views.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.util.DensityUtil;

public class EmojiPageAdapter extends PagerAdapter {

    private Context context;
    private String[] emojiNames;
    private int[] imageIds;
    private int pageCount;
    private ArrayList<View> pageViews;
    /**
     * One TextView per page, kept here and also added to the container; nothing in this class
     * changes them after creation.
     */
    private ArrayList<TextView> dots;
    private OnGridItemSelectListener callback;
    private LinearLayout container;

    public EmojiPageAdapter(Context context, OnGridItemSelectListener callback, LinearLayout container) {
        this.context = context;
        this.container = container;
        this.callback = callback;
        pageViews = new ArrayList<>();
        dots = new ArrayList<>();
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.emoji_icon_array);
        imageIds = new int[typedArray.length()];
        // getResourceId returns 0 for an entry that is not a resource, and the TypedArray must be
        // recycled once read.
        for (int i = 0; i < imageIds.length; i++) {
            imageIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        emojiNames = this.context.getResources().getStringArray(R.array.emoji_array);
        // 21 emojis per page
        pageCount = emojiNames.length % 21 == 0 ? emojiNames.length / 21 : emojiNames.length / 21 + 1;
        // Ceiling division: 45 names give 45/21 = 2 with remainder 3, so 3 pages, while 42 names
        // give exactly 2. With no names the count is 0, and no dots or pages are made.
        for (int j = 0; j < pageCount; j++) {
            TextView dot = new TextView(context);
            int dotDiameter = DensityUtil.dpToPx(context, 7.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);
            // Only dots after the first get a 13dp left margin, so the gaps sit between dots and
            // the row has no leading space.
            if (j != 0) {
                params.setMargins(DensityUtil.dpToPx(context, 13.0F), 0, 0, 0);
            }
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.dot);
            dots.add(dot);
            container.addView(dot);
            pageViews.add(createPage(j));
        }
    }

    private View createPage(int position) {
        View rootView = View.inflate(context, R.layout.page_emoji, null);
        GridView gridView = rootView.findViewById(R.id.gv_emoji);

        // Each grid gets the full name and icon arrays plus its page index and the page count;
        // which slice it shows is left to EmojiGridAdapter.
        gridView.setAdapter(new EmojiGridAdapter(context, emojiNames, imageIds, position, pageCount, callback));
        return rootView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
