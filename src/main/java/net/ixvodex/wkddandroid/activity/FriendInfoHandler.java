/*
 * Receives the upload result for friend details: success clears savedJson, rebuilds originalJson
 * from the current screen, shows a toast and closes the screen; failure puts savedJson back into
 * originalJson and shows the error text from msg.obj.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;

import net.ixvodex.wkddandroid.util.ToastUtil;

class FriendInfoHandler extends Handler {
    final FriendInfoActivity friendActive;

    FriendInfoHandler(FriendInfoActivity f) {
        friendActive = f;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case FriendInfoActivity.UPDATE_INFO_SUCCESS:
                friendActive.savedJson = null;
                friendActive.originalJson = friendActive.buildSaveJson();
                ToastUtil util = new ToastUtil(friendActive);
                util.showToast("信息保存成功");
                friendActive.finish();
                break;
            case FriendInfoActivity.UPDATE_INFO_FAIL:
                // Saving failed: restore the previous state
                friendActive.originalJson = friendActive.savedJson;
                friendActive.savedJson = null;
                util = new ToastUtil(friendActive);
                util.showToast((String) msg.obj);
                break;
        }
    }
}
