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
            case 99:
                activity.finish();
                // Ends the whole process, not only this activity.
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
                activity.clearUnreadForUin(weChat.getUin());
                Logger.log("devmain", "MESSAGE_LOGOUT_WECHAT");
                activity.RefreshFragmentDate();
                activity.refreshLeftMenue();
                activity.RefreshTabData();
                //不 break，继续执行下面的刷新
            case 0:
                // Reached by what 0 and by fall-through from 1. A logout therefore refreshes the
                // menu, fragment and tabs twice.
                activity.refreshLeftMenue();
                Logger.log("devmain", "MESSAGE_REFRESH_FRAGMENT");
                activity.RefreshFragmentDate();
                activity.RefreshTabData();
                break;
            case 2:
                activity.refreshLeftMenue();
                // Each fragment is null-checked, so the refresh is skipped while it is unset; the
                // menu and tabs still refresh.
                if (activity.contactFragment != null) {
                    activity.contactFragment.refreshList();
                }
                activity.RefreshTabData();
                break;
            case 3:
                activity.refreshLeftMenue();
                if (activity.messageFragment != null) {
                    Logger.log("devmain", "MESSAGE_REFRESH_MSG");
                    activity.messageFragment.refreshData();
                }
                activity.RefreshTabData();
                break;
            case 4:
                activity.refreshLeftMenue();
                if (activity.groupFragment != null) {
                    activity.groupFragment.refresh();
                }
                activity.RefreshTabData();
                break;
            case 5:
                activity.refreshLeftMenue();
                if (activity.infoFragment != null) {
                    activity.infoFragment.loadStatistics();
                }
                activity.RefreshTabData();
                break;
            default:
                break;
        }
    }
}
