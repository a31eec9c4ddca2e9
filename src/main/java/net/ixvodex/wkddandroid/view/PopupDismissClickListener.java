/*
 * Cancel handler for InputPopupWindow: it dismisses the popup, and for type 1 finishes the host,
 * whose context must be an Activity.
 */
package net.ixvodex.wkddandroid.view;

import android.app.Activity;
import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final InputPopupWindow popup;

    PopupDismissClickListener(InputPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.type == 1) {
            ((Activity) popup.context).finish();
        }
    }
}
