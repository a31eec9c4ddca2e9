package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Tapadoo Alerter library's Alerter: {@code e.a(activity).a(text).a(colour).a()}
 * shows a banner with the text on that colour at the top of the activity's window, and the banner
 * removes itself after a few seconds.
 */
public class e {

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private String text;
    private int backgroundColor = Color.DKGRAY;

    private e(Activity activity) {
        this.activity = activity;
    }

    /** create(activity) */
    public static e a(Activity activity) {
        return new e(activity);
    }

    /** setText */
    public e a(String text) {
        this.text = text;
        return this;
    }

    /** setBackgroundColorInt */
    public e a(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** show: adds the banner to the window's decor view and schedules its removal. */
    public void a() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView banner = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad * 2, pad, pad);
        banner.setText(text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(backgroundColor);
        decor.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(banner);
            }
        }, DURATION_MS);
    }
}
