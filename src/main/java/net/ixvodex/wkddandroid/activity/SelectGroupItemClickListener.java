package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SelectGroupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final SelectGroupActivity activity;

    SelectGroupItemClickListener(SelectGroupActivity selectgroupactivity)
    {
        activity = selectgroupactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (i >= 0 && i < SelectGroupActivity.mData.size())
        {
            if (activity.groupMode)
            {
                String s = (String)((Map)SelectGroupActivity.mData.get(i)).get("modelName");
                Intent intent = new Intent();
                intent.putExtra("val", s);
                activity.setResult(FriendInfoActivity.SET_GROUP, intent);
                activity.finish();
            } else
            {
                if ("0".equals((String)((Map)SelectGroupActivity.mData.get(i)).get("isSelect")))
                    ((Map)SelectGroupActivity.mData.get(i)).put("isSelect", "1");
                else
                    ((Map)SelectGroupActivity.mData.get(i)).put("isSelect", "0");
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
