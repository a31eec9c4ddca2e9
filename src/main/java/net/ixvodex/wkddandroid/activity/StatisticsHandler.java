/*
 * Handles the results of StatisticsActivity's loads on the handler's thread. Code 0 means user
 * data arrived. In that case the pickers are filled from the first department and its first user,
 * a pending statistics request runs once, and the table refreshes. Codes 1 to 3 show an error
 * toast, and code 4 draws the chart and the table. Every handled code dismisses the loading
 * dialog.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;

class StatisticsHandler extends Handler
{

    final StatisticsActivity activity;

    StatisticsHandler(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            // Fill the department, user and WeChat pickers with the first entries
            activity.hasUserData = true;
            activity.deptInfos = activity.buildDeptInfos();
            activity.deptPicker.setData(activity.deptNames);
            activity.deptPicker.setSelectedItemPosition(0);
            // The pickers are chained. The user list comes from department 0, and the nickname
            // list comes from that department's user 0. Both must be non-empty, or get(0) throws.
            ArrayList<User> userList = activity.deptInfos.get(0).getUserList();
            ArrayList<String> userNames = new ArrayList<>();
            for (User user : userList)
            {
                userNames.add(user.getName());
            }
            activity.userPicker.setData(userNames);
            activity.userPicker.setSelectedItemPosition(0);
            ArrayList<WeChat> weChats = activity.deptInfos.get(0).getUserList().get(0).getWeChats();
            ArrayList<String> nicknames = new ArrayList<>();
            for (WeChat wechat : weChats)
            {
                nicknames.add(wechat.getNickname());
            }
            activity.wechatPicker.setData(nicknames);
            activity.wechatPicker.setSelectedItemPosition(0);
            // ready, set elsewhere, triggers exactly one requestStatistics here and is then reset.
            // A later code 0 does not request again unless ready is set again.
            if (activity.ready)
            {
                activity.requestStatistics();
                activity.ready = false;
            }
            activity.refreshTable();
            activity.loadingDialog.dismiss();
            break;

        case 1:
        case 2:
        case 3:
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "\u52A0\u8F7D\u6570\u636E\u51FA\u73B0\u9519\u8BEF...", Toast.LENGTH_SHORT).show();
            break;

        case 4:
            activity.drawChart();
            activity.refreshTable();
            activity.loadingDialog.dismiss();
            break;

        default:
            break;
        }
    }
}
