/*
 * Unlike the library's IndexBar, this one always shows the same fixed letters instead of taking
 * them from source data. Pressing it neither tints its background nor scrolls a list to the
 * letter's item.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the SuspensionIndexBar library's IndexBar: a side bar that draws the index letters
 * top to bottom ("全" for all, then A to Z and "#") and reports the letter under the finger to its
 * listener while pressed, and the release. Its default listener shows the pressed letter in the
 * pressed TextView and hides it on release; {@link #setmOnIndexPressedListener} replaces it.
 */
public class IndexBar extends View {

    private static final String[] INDEX = {"全", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView pressedShowTextView;
    private OnIndexPressedListener listener = new OnIndexPressedListener() {
        @Override
        public void onIndexPressed(int index, String text) {
            if (pressedShowTextView != null) {
                pressedShowTextView.setVisibility(View.VISIBLE);
                pressedShowTextView.setText(text);
            }
        }

        @Override
        public void onMotionEventEnd() {
            if (pressedShowTextView != null) {
                pressedShowTextView.setVisibility(View.GONE);
            }
        }
    };

    public IndexBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach View. The library reads its text size and pressed background from
     * them, while here the text is always grey at 12sp.
     */
    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    public void setmOnIndexPressedListener(OnIndexPressedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEX.length; i++) {
            float y = getPaddingTop() + row * i + (row - fm.ascent - fm.descent) / 2;
            canvas.drawText(INDEX[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                int i = row <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / row);
                i = Math.max(0, Math.min(INDEX.length - 1, i));
                if (listener != null) {
                    listener.onIndexPressed(i, INDEX[i]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onMotionEventEnd();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
