/*
 * Here the content view moves down with no header drawn above it. Resistance (half the finger's
 * travel) and the refresh point (56 dp) are fixed, while the library's PtrFrameLayout shows a
 * header and lets both be set.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the CommonPullToRefresh library's PtrFrameLayout: pull-down-to-refresh around its
 * content view (the last child). When the handler allows it, a downward drag moves the content
 * down with the finger; released past the threshold, the content stays down and the handler's
 * onRefreshBegin runs until {@link #refreshComplete()} ends the refresh; otherwise it springs back.
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrDefaultHandler handler;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 56 * context.getResources().getDisplayMetrics().density;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        this.handler = handler;
    }

    /** This stand-in has no load-more at the bottom, which is what turning it off asks for. */
    public void setLoadMoreEnable(boolean enable) {
    }

    /** Ends the refresh and moves the content back up. */
    public void refreshComplete() {
        refreshing = false;
        View content = content();
        if (content != null) {
            content.animate().translationY(0);
        }
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (handler == null || content == null || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!pulling && dy > touchSlop && handler.checkCanDoRefresh(this, content)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    content.setTranslationY(Math.max(0, Math.min(dy / 2, threshold * 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (content.getTranslationY() >= threshold) {
                        refreshing = true;
                        content.animate().translationY(threshold);
                        handler.onRefreshBegin(this);
                    } else {
                        content.animate().translationY(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
