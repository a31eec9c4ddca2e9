/*
 * Save action behind the popup: like the apply button it rebuilds originalJson, keeps any earlier
 * value in savedJson for FriendInfoHandler to restore on failure and uploads through WechatApi,
 * then dismisses the popup at once without waiting for the result.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

import net.ixvodex.wkddandroid.wechat.WechatApi;

class FriendInfoSaveClickListener implements View.OnClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoSaveClickListener(FriendInfoActivity f) {
        friendActive = f;
    }

    @Override
    public void onClick(View v) {
        if (friendActive.originalJson == null) {
            friendActive.originalJson = friendActive.buildSaveJson();
        } else {
            friendActive.savedJson = friendActive.originalJson;
            friendActive.originalJson = friendActive.buildSaveJson();
        }
        WechatApi api = new WechatApi(friendActive, friendActive.mHandler);
        api.uploadDoc(friendActive.originalJson);
        friendActive.dialog.dismiss();
    }
}
