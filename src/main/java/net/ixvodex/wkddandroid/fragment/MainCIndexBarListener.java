package net.ixvodex.wkddandroid.fragment;

import android.view.View;

/**
 * Callbacks from the index bar: the first hides the letter overlay, the second shows it.
 */
class MainCIndexBarListener implements com.mcxtzhang.indexlib.IndexBar.widget.OnIndexPressedListener {
    final MainFragmentC fragment;

    MainCIndexBarListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    /**
     * 关闭索引滑动浮动提示显示
     */
    @Override
    public void onMotionEventEnd() {
        // The overlay view may be absent, so it is null-checked before use.
        if (fragment.indexTipText != null) {
            fragment.indexTipText.setVisibility(View.GONE);
        }
        // The list refreshes when the finger lifts.
        fragment.refreshList();
    }

    /**
     * 打开索引滑动浮动提示显示
     *
     * @param cILetterPosition
     * @param currentLetter
     */
    @Override
    public void onIndexPressed(int cILetterPosition, String currentLetter) {
        if (fragment.indexTipText != null) {
            fragment.indexTipText.setVisibility(View.VISIBLE);
            fragment.indexTipText.setText(currentLetter);
        }
    }
}
