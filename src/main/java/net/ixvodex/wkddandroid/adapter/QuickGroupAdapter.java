/*
 * Lists quick-reply groups for QuickFirstGradeActivity, each row with the group name and how many
 * replies it holds. The count comes from the application-wide quickMap keyed by group id, and it
 * is read at bind time. A row therefore shows whatever the map holds when it is bound. Row clicks
 * go to QuickGroupClickListener with this adapter and the group.
 */
package net.ixvodex.wkddandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.activity.QuickFirstGradeActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.QuickGroup;

public class QuickGroupAdapter extends RecyclerView.Adapter<QuickGroupAdapter.MyViewHolder> {
    QuickFirstGradeActivity activity;
    private ArrayList<QuickGroup> groups;

    public QuickGroupAdapter(QuickFirstGradeActivity activity) {
        this.activity = activity;
        this.groups = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_quick_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        QuickGroup group = groups.get(position);
        holder.nameText.setText(group.getQgname());
        // The count stays 0 when quickMap is null or has no list for this group id. A group whose
        // list holds 4 replies shows 4 between the fixed text pieces.
        int count = 0;
        if (WKDDApplication.getInstance().quickMap != null && WKDDApplication.getInstance().quickMap.get(group.getQgid()) != null) {
            count = WKDDApplication.getInstance().quickMap.get(group.getQgid()).size();
        }
        holder.countText.setText("共有" + count + "条");
        holder.rootView.setOnClickListener(new QuickGroupClickListener(this, group));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so this is also when their counts are read
     * from quickMap again.
     */
    public void setGroups(ArrayList<QuickGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the item_quick_group name and count views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView countText;
        public View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameText = rootView.findViewById(R.id.tv_quick_fg_name);
            countText = rootView.findViewById(R.id.tv_quick_fg_count);
        }
    }
}
