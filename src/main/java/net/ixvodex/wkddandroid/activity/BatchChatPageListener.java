/*
 * Slides tipView along under the pages as the ViewPager scrolls, by setting its left margin; the
 * other two callbacks are empty.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import net.ixvodex.wkddandroid.util.DensityUtil;

class BatchChatPageListener implements ViewPager.OnPageChangeListener {
    final BatchChatActivity bChatActive;
    BatchChatPageListener(BatchChatActivity b)
    {
        bChatActive = b;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float scaleOffset, int scaleOffsetPixels) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) bChatActive.tipView.getLayoutParams();
        int count = DensityUtil.dip2px(bChatActive,20F);
        // The margin grows by count per page plus the fraction in between: with count 40, page 1
        // and offset 0.5 it is 20 + 40 = 60 pixels.
        int leftmargin = (int) (count *scaleOffset+position*count);
        para.setMargins(leftmargin , 0 , 0 , 0);
        bChatActive.tipView.setLayoutParams(para);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
