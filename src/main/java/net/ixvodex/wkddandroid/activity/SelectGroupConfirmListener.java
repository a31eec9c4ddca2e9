package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

class SelectGroupConfirmListener
    implements android.view.View.OnClickListener
{

    final SelectGroupActivity activity;

    SelectGroupConfirmListener(SelectGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Join the selected group names with ">>"
        String s = "";
        for (Map<String, Object> map : SelectGroupActivity.mData)
        {
            s = "1".equals(map.get("isSelect")) ? s + map.get("modelName") + ">>" : s;
        }

        String value = s.length() > 0 ? s.substring(0, s.length() - 2) : s;
        Intent intent = new Intent();
        intent.putExtra("val", value);
        activity.setResult(FriendInfoActivity.SET_STATUS, intent);
        activity.finish();
    }
}
