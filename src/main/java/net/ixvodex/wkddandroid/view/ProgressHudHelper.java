/*
 * Builds a cancellable, spinning KProgressHUD with half dimming for a context. Each create call
 * makes a new helper and HUD, so dismiss acts only on the instance that was shown.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kaopiz.kprogresshud.Style;

public class ProgressHudHelper {

    private Context context;
    private KProgressHUD progressHud;

    public ProgressHudHelper(Context context) {
        this.context = context;
        progressHud = KProgressHUD.create(this.context)
                .setStyle(Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    public static TextView sharedTextView=null;

    public static ProgressHudHelper create(Context context) {
        return new ProgressHudHelper(context);
    }

    public void dismiss() {
        try {
            // Any exception thrown while dismissing is printed, not rethrown.
            if (progressHud != null) {
                progressHud.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String text) {
        String showText;
        // Null or empty text falls back to the default loading label.
        if (TextUtils.isEmpty(text)) {
            showText = "数据加载中…";
        } else {
            showText = text;
        }

        progressHud.setLabel(showText).show();
    }

}
