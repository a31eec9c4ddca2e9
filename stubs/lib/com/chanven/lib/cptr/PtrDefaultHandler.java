package com.chanven.lib.cptr;

import android.view.View;

/**
 * Stand-in for the CommonPullToRefresh library's PtrDefaultHandler: the refresh callback of a
 * PtrFrameLayout, which by default allows a pull only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler {

    /** Whether a pull-down may start now: only when the content cannot scroll further up. */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return !content.canScrollVertically(-1);
    }

    /**
     * Called once a pull-down was released far enough; end it with
     * {@link PtrFrameLayout#refreshComplete()}.
     */
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
