/*
 * Confirms the name typed into the activity's popup: non-empty text goes into nameView and closes
 * the popup, while empty input keeps it open and shows a toast.
 */
package net.ixvodex.wkddandroid.activity;

import android.text.TextUtils;
import android.view.View;

import net.ixvodex.wkddandroid.util.ToastUtil;

class FriendInfoNameConfirmListener implements View.OnClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoNameConfirmListener(FriendInfoActivity f) {
        friendActive = f;
    }

    @Override
    public void onClick(View view) {
        String text = friendActive.dialog.getInputText();
        if (!TextUtils.isEmpty(text)) {
            friendActive.nameView.setText(text);
            friendActive.dialog.dismiss();
        } else {
            ToastUtil util = new ToastUtil(friendActive);
            util.showToast("不能为空");
        }
    }
}
