/*
 * Turns numeric message codes into UI refreshes on MainActivity. Code 99 exits the app and code 1
 * logs out a WeChat account. Code 0 refreshes everything, and codes 2 to 5 each refresh one
 * fragment. Every refresh code except 99 also refreshes the left menu and the tab data. The logout
 * state lives in WKDDApplication.customerServiceInfo, which this handler changes before the views
 * reread it.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.Logger;

/**
 * Handler for {@link MainActivity}
 *
 * @see Handler
 * @see MainActivity
 */
class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Finishes the activity first and then ends the whole process with status 0, so the
            // break after it is never reached.
            case 99:
                activity.finish();
                System.exit(0);
                break;
            case 1:
                // msg.obj must be a WeChat. It is removed from the service info (and is no longer
                // the chosen account), and its uin is cleared, before the refreshes run.
                WeChat weChat = (WeChat) msg.obj;
                WKDDApplication.getInstance().customerServiceInfo.getWeChats().remove(weChat);
                if (weChat == WKDDApplication.getInstance().customerServiceInfo.getWeChat()) {
                    WKDDApplication.getInstance().customerServiceInfo.setWeChat(null);
                }
                // Unread counts are cleared by uin, so two WeChat objects with the same uin both
                // lose their unread state.
                activity.clearUnreadForUin(weChat.getUin());
                Logger.log("devmain", "MESSAGE_LOGOUT_WECHAT");
                activity.refreshFragmentData();
                activity.refreshLeftMenu();
                activity.refreshTabData();
                //不 break，继续执行下面的刷新
            case 0:
                // When reached from case 1, the left menu, fragment data and tabs are refreshed a
                // second time, because case 1 falls through.
                activity.refreshLeftMenu();
                Logger.log("devmain", "MESSAGE_REFRESH_FRAGMENT");
                activity.refreshFragmentData();
                activity.refreshTabData();
                break;
            case 2:
                activity.refreshLeftMenu();
                // Each fragment field may still be null if that tab has not been created yet. In
                // that case only the menu and the tabs refresh.
                if (activity.contactFragment != null) {
                    activity.contactFragment.refreshList();
                }
                activity.refreshTabData();
                break;
            case 3:
                activity.refreshLeftMenu();
                if (activity.messageFragment != null) {
                    Logger.log("devmain", "MESSAGE_REFRESH_MSG");
                    activity.messageFragment.refreshData();
                }
                activity.refreshTabData();
                break;
            case 4:
                activity.refreshLeftMenu();
                if (activity.groupFragment != null) {
                    activity.groupFragment.refresh();
                }
                activity.refreshTabData();
                break;
            case 5:
                activity.refreshLeftMenu();
                if (activity.infoFragment != null) {
                    activity.infoFragment.loadStatistics();
                }
                activity.refreshTabData();
                break;
            default:
                break;
        }
    }
}
