package net.ixvodex.wkddandroid.activity;

import android.view.View;

import net.ixvodex.wkddandroid.wechat.WechatApi;

/**
 * The confirm action of the back prompt. It uploads the current fields and does not finish the
 * activity here.
 */
class FriendInfoBackSaveClickListener implements View.OnClickListener {
    final FriendInfoBackClickListener backListener;

    FriendInfoBackSaveClickListener(FriendInfoBackClickListener b) {
        backListener = b;
    }

    @Override
    public void onClick(View v) {
        // The first save has no baseline to back up. Later saves keep the old one in savedJson for
        // the failure case.
        if (backListener.friendActive.originalJson == null) {
            backListener.friendActive.originalJson = backListener.friendActive.buildSaveJson();
        } else {
            backListener.friendActive.savedJson = backListener.friendActive.originalJson;
            backListener.friendActive.originalJson = backListener.friendActive.buildSaveJson();
        }
        WechatApi api = new WechatApi(backListener.friendActive, backListener.friendActive.mHandler);
        api.uploadDoc(backListener.friendActive.originalJson);
        // dialog is the popup created by the back listener.
        backListener.friendActive.dialog.dismiss();
    }
}
