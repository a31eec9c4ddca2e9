/*
 * List adapter over the static SelectGroupActivity.mData list, with one row per map. Each row
 * shows the map's "modelName" and a check mark when "isSelect" equals "1". The item click listener
 * flips that flag and calls notifyDataSetChanged, which redraws the rows through getView.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;

public class SelectGroupAdapter extends BaseAdapter
{

    final SelectGroupActivity activity;
    private LayoutInflater inflater;

    public SelectGroupAdapter(SelectGroupActivity activity, Context context)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // Reads the static list on every call, so changes to mData appear after
        // notifyDataSetChanged.
        return SelectGroupActivity.mData.size();
    }

    public Object getItem(int position)
    {
        return SelectGroupActivity.mData.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is never reused, so each redraw
        // builds fresh views.
        View itemView = inflater.inflate(R.layout.item_select_group, null);
        RelativeLayout itemLayout = (RelativeLayout)itemView.findViewById(R.id.select_group_item);
        ImageView checkView = (ImageView)itemView.findViewById(R.id.select_group_check);
        TextView nameView = (TextView)itemView.findViewById(R.id.select_group_name);
        TextView descView = (TextView)itemView.findViewById(R.id.select_group_desc);
        nameView.setText((String)SelectGroupActivity.mData.get(position).get("modelName"));
        // Any isSelect value other than "1", including a missing one, hides the check mark.
        if ("1".equals(SelectGroupActivity.mData.get(position).get("isSelect")))
            checkView.setVisibility(View.VISIBLE);
        else
            checkView.setVisibility(View.GONE);
        return itemView;
    }
}
