/*
 * Moves statusText sideways as the ViewPager scrolls, setting its left margin from the current
 * page and offset; the other callbacks are empty.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import net.ixvodex.wkddandroid.util.DensityUtil;

class ChatPageListener implements ViewPager.OnPageChangeListener {
    final ChatActivity chatActive;

    ChatPageListener(ChatActivity c)
    {
        chatActive = c;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float scaleOffset, int scaleOffsetPixels) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) chatActive.statusText.getLayoutParams();
        int count = DensityUtil.dip2px(chatActive,20F);
        // Each page adds count pixels: with count 40, page 2 and offset 0.25 the margin is 10 + 80
        // = 90.
        int leftmargin = (int) (count *scaleOffset+position*count);
        para.setMargins(leftmargin , 0 , 0 , 0);
        chatActive.statusText.setLayoutParams(para);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
