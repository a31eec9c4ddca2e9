/*
 * Handles the outcome of loading users for the WeChat statistics screen. Code 0 rebuilds the list
 * with all users shown, refreshes it and closes the loading dialog. Codes 1 to 4 only close the
 * dialog. Any other code leaves the dialog open.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;

class StatisticsWechatHandler extends Handler {
    final StatisticsWechatActivity activity;

    StatisticsWechatHandler(StatisticsWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showAllUsers = true;
                // The list is replaced before notifyDataSetChanged, so the adapter's count is
                // taken from the new list.
                activity.userList = activity.buildUserList();
                activity.recyclerView.getAdapter().notifyDataSetChanged();
                activity.loadingDialog.dismiss();
                break;
            case 4:
                activity.loadingDialog.dismiss();
                break;
            case 1:
            case 2:
            case 3:
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
