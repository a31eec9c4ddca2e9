package net.ixvodex.wkddandroid.activity;

import android.view.View;

import net.ixvodex.wkddandroid.wechat.WechatApi;

/**
 * The confirm action of the back prompt. It uploads the current fields and does not finish the
 * activity here.
 */
class FriendInfoDiscardClickListener implements View.OnClickListener {
    final FriendInfoBackClickListener add;

    FriendInfoDiscardClickListener(FriendInfoBackClickListener b) {
        add = b;
    }

    @Override
    public void onClick(View v) {
        // The first save has no baseline to back up. Later saves keep the old one in savedJson for
        // the failure case.
        if (add.friendActive.originalJson == null) {
            add.friendActive.originalJson = add.friendActive.buildSaveJson();
        } else {
            add.friendActive.savedJson = add.friendActive.originalJson;
            add.friendActive.originalJson = add.friendActive.buildSaveJson();
        }
        WechatApi api = new WechatApi(add.friendActive, add.friendActive.mHandler);
        api.uploadDoc(add.friendActive.originalJson);
        // dialog is the popup created by the back listener.
        add.friendActive.dialog.dismiss();
    }
}
