package net.ixvodex.wkddandroid.activity;

import android.text.TextUtils;
import android.view.View;

import net.ixvodex.wkddandroid.util.ToastUtil;

/**
 * Applies the dialog input to ageView.
 */
class FriendInfoAgeConfirmListener implements View.OnClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoAgeConfirmListener(FriendInfoActivity f) {
        friendActive = f;
    }

    @Override
    public void onClick(View view) {
        String text = friendActive.dialog.getInputText();
        // Empty input shows a toast and keeps the dialog open. Only non-empty text is applied and
        // closes it.
        if (!TextUtils.isEmpty(text)) {
            friendActive.ageView.setText(text);
            friendActive.dialog.dismiss();
        } else {
            ToastUtil util = new ToastUtil(friendActive);
            util.showToast("不能为空");
        }
    }
}
