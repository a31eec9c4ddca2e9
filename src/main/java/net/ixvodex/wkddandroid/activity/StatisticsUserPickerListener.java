package net.ixvodex.wkddandroid.activity;

import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;

class StatisticsUserPickerListener
    implements com.itheima.wheelpicker.OnItemSelectedListener
{

    final StatisticsActivity activity;

    StatisticsUserPickerListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void onItemSelected(WheelPicker picker, Object data, int position)
    {
        ArrayList<User> userList = activity.deptInfos.get(activity.deptPicker.getCurrentItemPosition()).getUserList();
        ArrayList<WeChat> weChats = null;
        if (userList != null)
            weChats = userList.get(activity.userPicker.getCurrentItemPosition()).getWeChats();
        ArrayList<String> nicknames = new ArrayList<>();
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
