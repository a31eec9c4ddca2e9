/*
 * Handles back on the friend details screen: unsaved changes open an InputPopupWindow asking
 * whether to save, kept in the activity's dialog field and shown over nameView; without changes
 * the activity just finishes.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.Gravity;
import android.view.View;

import net.ixvodex.wkddandroid.view.InputPopupWindow;

class FriendInfoBackClickListener implements View.OnClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoBackClickListener(FriendInfoActivity f) {
        friendActive = f;
    }

    @Override
    public void onClick(View v) {
        if (friendActive.hasChanges()) {
            friendActive.dialog = new InputPopupWindow(friendActive, 1);
            friendActive.dialog.setButtonAction(
                    new FriendInfoBackSaveClickListener(this),
                    "好友详情内容所有改动，是否保存？");
            friendActive.dialog.showAtLocation(friendActive.nameView,
                    Gravity.CENTER_VERTICAL, 0, 0);
        } else
            friendActive.finish();
    }
}
