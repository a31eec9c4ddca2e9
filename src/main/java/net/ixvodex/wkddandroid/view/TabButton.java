package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import net.ixvodex.wkddandroid.R;

public class TabButton extends Button {
    private int normalBackgroundRes;
    private int selectedBackgroundRes;

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mArrType = context.obtainStyledAttributes(attrs,
                R.styleable.TabButton);
        // Indexes 0 and 1 follow the attribute order in the TabButton styleable; reordering it
        // swaps the backgrounds. Missing values become 0.
        normalBackgroundRes = mArrType.getResourceId(
                0, 0);
        selectedBackgroundRes = mArrType.getResourceId(
                1, 0);
        mArrType.recycle();


    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // A background id of 0 removes the background, which is always the case with the
            // one-argument constructor.
            setBackgroundResource(selectedBackgroundRes);
            setTextColor(Color.WHITE);
        } else {
            setBackgroundResource(normalBackgroundRes);
            setTextColor(Color.GREEN);
        }
    }
}
