/*
 * Confirms the remark typed into the activity's popup; null or empty text, as TextUtils.isEmpty
 * judges, leaves the popup open with a toast, and anything else fills remarkView and dismisses it.
 */
package net.ixvodex.wkddandroid.activity;

import android.text.TextUtils;
import android.view.View;

import net.ixvodex.wkddandroid.util.ToastUtil;

class FriendInfoRemarkConfirmListener implements View.OnClickListener {
    final FriendInfoActivity activity;

    FriendInfoRemarkConfirmListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.dialog.getInputText();
        if (!TextUtils.isEmpty(content)) {
            activity.remarkView.setText(content);
            activity.dialog.dismiss();
        } else {
            new ToastUtil(activity).showToast("不能为空");
        }
    }
}
