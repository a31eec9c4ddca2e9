/*
 * Saves the friend details: originalJson is rebuilt from the screen, its earlier value is kept in
 * savedJson when there was one so FriendInfoHandler can put it back on failure, and the new JSON
 * is uploaded through WechatApi with the activity's handler.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

import net.ixvodex.wkddandroid.wechat.WechatApi;

class FriendInfoApplyClickListener implements View.OnClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoApplyClickListener(FriendInfoActivity f) {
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
    }
}
