package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the RecyclerView-FlexibleDivider library's HorizontalDividerItemDecoration.Builder.
 * The builder is itself the ItemDecoration it builds: a line in the builder's paint under every
 * item but the last, inset by the left and right margins, with the paint's stroke width as height.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private Paint paint = new Paint();
    private int marginLeft;
    private int marginRight;

    public HorizontalDividerItemDecoration(Context context) {
        this.context = context;
    }

    public HorizontalDividerItemDecoration paint(Paint paint) {
        this.paint = paint;
        return this;
    }

    public HorizontalDividerItemDecoration marginResId(int leftDimenId, int rightDimenId) {
        marginLeft = context.getResources().getDimensionPixelSize(leftDimenId);
        marginRight = context.getResources().getDimensionPixelSize(rightDimenId);
        return this;
    }

    public HorizontalDividerItemDecoration build() {
        return this;
    }

    private int size() {
        return Math.max(1, (int) paint.getStrokeWidth());
    }

    /**
     * Only the last adapter item goes without a divider, and the list is always taken as top to
     * bottom; the library also accounts for grid spans and reversed layouts.
     */
    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(child) >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == RecyclerView.NO_POSITION || isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float y = child.getBottom() + params.bottomMargin + child.getTranslationY() + size() / 2f;
            c.drawLine(left, y, right, y, paint);
        }
    }
}
