/*
 * Keeps the three statistics wheels in a cascade. When the department wheel changes, the user
 * wheel is refilled with that department's users and reset to its first item. The WeChat wheel is
 * then refilled with the nicknames of the accounts of the user now selected, and also reset to its
 * first item.
 */
package net.ixvodex.wkddandroid.activity;

import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;

class StatisticsDeptPickerListener implements com.itheima.wheelpicker.OnItemSelectedListener {
    final StatisticsActivity activity;

    StatisticsDeptPickerListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The department is read from the wheel's current position, not from the position argument
        // of the callback.
        final ArrayList<User> users = activity.deptInfos.get(activity.deptPicker.getCurrentItemPosition()).getUserList();
        ArrayList<String> temp = new ArrayList<>();
        if (users != null) {
            for (User user : users) {
                temp.add(user.getName());
            }
        }
        activity.userPicker.setData(temp);
        activity.userPicker.setSelectedItemPosition(0);
        ArrayList<WeChat> weChats = null;
        // A missing or empty user list leaves weChats null, so the WeChat wheel gets an empty
        // list.
        if (users != null && !users.isEmpty()) {
            weChats = users.get(activity.userPicker.getCurrentItemPosition()).getWeChats();
        }
        ArrayList<String> nameTemp = new ArrayList<>();
        if (weChats != null) {
            for (WeChat weChat : weChats) {
                nameTemp.add(weChat.getNickname());
            }
        }
        activity.wechatPicker.setData(nameTemp);
        activity.wechatPicker.setSelectedItemPosition(0);
    }
}
