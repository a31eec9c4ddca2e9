/*
 * Confirm button listener that returns the selected group names to the caller under "val". It uses
 * result code FriendInfoActivity.SET_STATUS and then finishes the activity.
 */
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
        String joined = "";
        for (Map<String, Object> map : SelectGroupActivity.mData)
        {
            joined = "1".equals(map.get("isSelect")) ? joined + map.get("modelName") + ">>" : joined;
        }

        // Drops the trailing ">>". Selecting A and C gives "A>>C>>", which is returned as "A>>C".
        // With nothing selected, the result is an empty string.
        String value = joined.length() > 0 ? joined.substring(0, joined.length() - 2) : joined;
        Intent intent = new Intent();
        intent.putExtra("val", value);
        activity.setResult(FriendInfoActivity.SET_STATUS, intent);
        activity.finish();
    }
}
