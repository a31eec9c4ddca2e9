/*
 * Button that, when its selected state is set, switches between two background drawables given as
 * XML attributes and between white and green text.
 */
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TabButton);
        // Missing values become 0.
        normalBackgroundRes = typedArray.getResourceId(
                R.styleable.TabButton_tabNormalBackground, 0);
        selectedBackgroundRes = typedArray.getResourceId(
                R.styleable.TabButton_tabSelectedBackground, 0);
        // The TypedArray must be recycled after reading so the platform can reuse it.
        typedArray.recycle();


    }

    @Override
    public void setSelected(boolean selected) {
        // A zero resource id, as left by the one-argument constructor, clears the background.
        if (selected) {
            setBackgroundResource(selectedBackgroundRes);
            setTextColor(Color.WHITE);
        } else {
            setBackgroundResource(normalBackgroundRes);
            setTextColor(Color.GREEN);
        }
    }
}
