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
        return SelectGroupActivity.mData.size();
    }

    public Object getItem(int i)
    {
        return SelectGroupActivity.mData.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = inflater.inflate(R.layout.item_select_group, null);
        RelativeLayout relativelayout = (RelativeLayout)itemView.findViewById(R.id.select_group_item);
        ImageView imageview = (ImageView)itemView.findViewById(R.id.select_group_check);
        TextView textview = (TextView)itemView.findViewById(R.id.select_group_name);
        TextView otherTextview = (TextView)itemView.findViewById(R.id.select_group_desc);
        textview.setText((String)SelectGroupActivity.mData.get(i).get("modelName"));
        if ("1".equals(SelectGroupActivity.mData.get(i).get("isSelect")))
            imageview.setVisibility(View.VISIBLE);
        else
            imageview.setVisibility(View.GONE);
        return itemView;
    }
}
