package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the KProgressHUD library's KProgressHUD: a dialog holding a spinning ProgressBar
 * and an optional label, over a dimmed window. The setters return the HUD so they chain.
 */
public class d {

    private final Dialog dialog;
    private final TextView label;

    private d(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, pad / 2, 0, 0);
        label.setVisibility(View.GONE);
        box.addView(label);
        dialog.setContentView(box);
    }

    /** create(context) */
    public static d a(Context context) {
        return new d(context);
    }

    /** setStyle: the spinner is the only style there is. */
    public d a(g style) {
        return this;
    }

    /** setCancellable */
    public d a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** setAnimationSpeed: the platform spinner keeps its own pace. */
    public d a(int scale) {
        return this;
    }

    /** setDimAmount */
    public d a(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    /** setLabel */
    public d a(String text) {
        label.setText(text);
        label.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    /** show */
    public void a() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** dismiss */
    public void c() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
