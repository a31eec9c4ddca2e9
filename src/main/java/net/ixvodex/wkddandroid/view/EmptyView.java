/*
 * Placeholder layout with an icon and a tip text, inflated from empty_view_layout into itself at
 * construction. The setters update these children and ignore values that cannot apply.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;

public class EmptyView extends LinearLayout {
    private ImageView iconView;
    private TextView tipView;
    private Context context;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below can find them.
        View.inflate(context, R.layout.empty_view_layout, this);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    public void setIcon(int iconRes) {
        // Resource id 0 is never valid, so it leaves the current icon in place.
        if (iconView != null && iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
    }

    public void setTip(String tipText) {
        // A null tip keeps the current text.
        if (tipText != null&&tipView!=null) {
            tipView.setText(tipText);
        }
    }
}
