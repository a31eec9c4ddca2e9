/*
 * Drives history loading for a BaseActivity on the handler's thread. START_GET_HISTORY_MSG builds
 * activity.lastKey from the account uins, creates a WakeupSender that is given this handler, and
 * posts the first MSG_GET_HISTORY_MSG with key "0". Each MSG_GET_HISTORY_MSG passes lastKey and
 * the message's key to sendWakeup. MSG_GET_HISTORY_MSG_OVER starts HeartService and then calls
 * onHistoryStarted. historyLoader is shared state that only the START case sets, so a get-history
 * message must not arrive before START has run.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.service.HeartService;
import net.ixvodex.wkddandroid.wechat.WakeupSender;

class BaseActivityHandler extends Handler
{

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case BaseActivity.MSG_GET_HISTORY_MSG:
            String key = (String)message.obj;
            // obj must be a String. lastKey and historyLoader both come from an earlier START
            // message.
            activity.historyLoader.sendWakeup(activity.lastKey, key);
            break;

        case BaseActivity.MSG_GET_HISTORY_MSG_OVER:
            Intent intent = new Intent(activity, HeartService.class);
            // On API 21 and later the service intent also carries the app's package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                intent.setPackage("net.ixvodex.wkddandroid");
            activity.startService(intent);
            activity.onHistoryStarted();
            break;

        case BaseActivity.START_GET_HISTORY_MSG:
            // Collect the uins of all WeChat accounts as a comma-separated list
            activity.lastKey = "";
            int i = 0;
            do
            {
                if (i >= WKDDApplication.customerServiceInfo.getWeChats().size())
                    break;
                if (i >= 0)
                {
                    if (i < WKDDApplication.customerServiceInfo.getWeChats().size())
                    {
                        // A comma follows every uin, so uins 111 and 222 give "111,222,". An empty
                        // list leaves lastKey as "".
                        activity.lastKey = (new StringBuilder(String.valueOf(activity.lastKey))).append(WKDDApplication.customerServiceInfo.getWeChats().get(i).getUin()).append(",").toString();
                    }
                }
                i++;
            } while (true);
            // The loader is built only once lastKey is complete, and it is given this handler.
            activity.historyLoader = new WakeupSender(activity, this);
            activity.messageHandler.obtainMessage(BaseActivity.MSG_GET_HISTORY_MSG, "0").sendToTarget();
            break;

        default:
            break;
        }
    }
}
