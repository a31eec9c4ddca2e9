/*
 * Title bar with a title, a left image button and a right text button that opens a group popup.
 * Each showGroupPopup call rebuilds the group names from the application's parameter list. The
 * item listener then reads a name by position, reports the pick through itemSelectListener and
 * relabels the button.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.ParaInfo;
import net.ixvodex.wkddandroid.wechat.callback.ResultCallback;

public class FragmentTitleView extends LinearLayout {
    private TextView titleView;
    Context context;
    private ImageView leftButton;
    private TextView rightButton;
    ResultCallback itemSelectListener;
    /**
     * After showGroupPopup, index 0 holds the all-groups entry, and the rest come from the
     * friendgroup parameters.
     */
    ArrayList<String> groupNames = new ArrayList<>();

    public FragmentTitleView(Context context) {
        this(context, null);
    }

    public FragmentTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.fragment_title_layout, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(new FragmentTitleClickListener(this));
        setRightButtonText("全部▼");
    }

    public void showGroupPopup() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_menu));    // 设置背景图片

        listPopupWindow.setWidth(600);
        listPopupWindow.setHeight(900);

        // Cleared first so repeated openings do not duplicate names.
        groupNames.clear();
        groupNames.add("全部");

        // Group names come as a bracketed, line-separated list of quoted entries
        for (ParaInfo p : WKDDApplication.getInstance().paraInfoArrayList) {
            // Example: a value with lines [ then "A", then "B" then ], separated by CRLF, loses
            // its brackets and splits into an empty piece plus the two quoted lines. Stripping
            // quotes and trailing commas then adds A and B, and the empty piece is skipped. Names
            // separated by bare LF stay one piece, and every friendgroup entry is appended.
            if ("friendgroup".equals(p.getKey())) {
                String item = p.getVal();
                item = item.replaceAll("\\[", "").replaceAll("]", "");
                String[] items = item.split("\r\n");
                for (String s : items) {
                    s = s.trim();
                    s = s.replaceAll("\",", "").replaceAll("\"", "").trim();
                    if (!TextUtils.isEmpty(s))
                        groupNames.add(s);
                }
            }
        }

        // The adapter gets the same list the item listener indexes, so positions line up.
        GroupListAdapter adapter =new GroupListAdapter(this,context,groupNames);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setHorizontalOffset(-20);
        listPopupWindow.setVerticalOffset(-20);
        listPopupWindow.setOnItemClickListener(new FragmentTitleItemClickListener(this, listPopupWindow));
        listPopupWindow.setAnchorView(rightButton);

        listPopupWindow.show();
    }

    public void setLeftResource(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setOnLeftButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * Only stores the callback; without it, picking a group just closes the popup.
     */
    public void setOnRightButtonClickListener(ResultCallback callback) {
        itemSelectListener=callback;
    }

    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Replaces the listener set in initView, so the group popup no longer opens from this button.
     */
    public void setRightButtonSelfListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }
}
