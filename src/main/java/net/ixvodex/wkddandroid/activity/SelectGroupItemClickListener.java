package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectGroupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final SelectGroupActivity activity;

    SelectGroupItemClickListener(SelectGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (i >= 0 && i < SelectGroupActivity.mData.size())
        {
            if (activity.groupMode)
            {
                String s = (String)SelectGroupActivity.mData.get(i).get("modelName");
                Intent intent = new Intent();
                intent.putExtra("val", s);
                activity.setResult(FriendInfoActivity.SET_GROUP, intent);
                activity.finish();
            } else
            {
                if ("0".equals(SelectGroupActivity.mData.get(i).get("isSelect")))
                    SelectGroupActivity.mData.get(i).put("isSelect", "1");
                else
                    SelectGroupActivity.mData.get(i).put("isSelect", "0");
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
