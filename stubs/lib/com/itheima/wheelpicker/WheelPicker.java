/*
 * Here the wheel moves at once with no fling or settling animation, and shows a fixed five rows
 * that neither curve nor loop. The library's wheel scrolls with inertia and has curved, cyclic and
 * visible-item-count settings.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelPicker library's WheelPicker: a vertical list that draws the current item
 * in the middle row with its neighbours above and below. Dragging moves the current item by one
 * per row dragged, and a tap on a neighbour moves to it; when a touch ends on another item than
 * it began, the listener gets the new item. setData and setSelectedItemPosition do not report.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List data = new ArrayList();
    private int current;
    private OnItemSelectedListener listener;
    private float downY;
    private int downPosition;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        current = clamp(current);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItemPosition() {
        return current;
    }

    public void setSelectedItemPosition(int position) {
        current = clamp(position);
        invalidate();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int k = 0; k < VISIBLE_ROWS; k++) {
            int position = current + k - VISIBLE_ROWS / 2;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(position == current ? Color.BLACK : Color.GRAY);
            float y = row * k + (row - fm.ascent - fm.descent) / 2;
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = current;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                dragging |= Math.abs(dy) > touchSlop;
                if (dragging && row > 0) {
                    current = clamp(downPosition - Math.round(dy / row));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && row > 0) {
                    current = clamp(current + (int) (event.getY() / row) - VISIBLE_ROWS / 2);
                    invalidate();
                }
                // falls through: a cancelled drag also keeps, and reports, where it stopped
            case MotionEvent.ACTION_CANCEL:
                if (current != downPosition && listener != null && !data.isEmpty()) {
                    listener.onItemSelected(this, data.get(current), current);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
