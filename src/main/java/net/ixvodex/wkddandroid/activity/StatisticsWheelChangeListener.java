package net.ixvodex.wkddandroid.activity;

import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.bean.DeptInfo;
import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;

class StatisticsWheelChangeListener
    implements com.itheima.wheelpicker.OnItemSelectedListener
{

    final StatisticsActivity activity;

    StatisticsWheelChangeListener(StatisticsActivity statisticsactivity)
    {
        activity = statisticsactivity;
    }

    public void onItemSelected(WheelPicker wheelpicker, Object obj, int i)
    {
        ArrayList<User> userList = ((DeptInfo)activity.deptInfos.get(activity.deptPicker.getCurrentItemPosition())).getUserList();
        ArrayList<WeChat> weChats = null;
        if (userList != null)
            weChats = userList.get(activity.userPicker.getCurrentItemPosition()).getWeChats();
        ArrayList nicknames = new ArrayList<>();
        if (weChats != null)
        {
            for (WeChat wechat : weChats)
            {
                nicknames.add(wechat.getNickname());
            }
        }
        activity.wechatPicker.setData(nicknames);
        activity.wechatPicker.setSelectedItemPosition(0);
    }
}
