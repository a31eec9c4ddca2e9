/*
 * Row click handler with two modes, chosen by activity.groupMode. In group mode, the clicked row's
 * "modelName" is returned under "val" with SET_GROUP and the screen closes. Otherwise the row's
 * "isSelect" flag toggles and the list redraws.
 */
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

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions outside mData's bounds are ignored in both modes.
        if (position >= 0 && position < SelectGroupActivity.mData.size())
        {
            if (activity.groupMode)
            {
                String name = (String)SelectGroupActivity.mData.get(position).get("modelName");
                Intent intent = new Intent();
                intent.putExtra("val", name);
                activity.setResult(FriendInfoActivity.SET_GROUP, intent);
                activity.finish();
            } else
            {
                // Any value other than "0", including a missing one, becomes "0". Only "0" turns
                // into "1".
                if ("0".equals(SelectGroupActivity.mData.get(position).get("isSelect")))
                    SelectGroupActivity.mData.get(position).put("isSelect", "1");
                else
                    SelectGroupActivity.mData.get(position).put("isSelect", "0");
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
