/*
 * Lists the quick replies of one group for QuickSecondGradeActivity, each row showing a reply's
 * name and content. Clicking a row passes this adapter and the chosen Quick to
 * QuickSelectClickListener. setQuicks replaces the list and refreshes all rows.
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
import net.ixvodex.wkddandroid.activity.QuickSecondGradeActivity;
import net.ixvodex.wkddandroid.bean.Quick;

public class QuickAdapter extends RecyclerView.Adapter<QuickAdapter.MyViewHolder> {
    /**
     * Serves as the inflation context for the rows.
     */
    QuickSecondGradeActivity activity;
    private ArrayList<Quick> quicks;

    public QuickAdapter(QuickSecondGradeActivity activity) {
        this.activity = activity;
        this.quicks = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_quick, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every bind resets both texts and the click listener, so a recycled row keeps nothing
        // from its previous Quick.
        Quick quick = quicks.get(position);
        holder.contentText.setText(quick.getQcontent());
        holder.nameText.setText(quick.getQname());
        holder.rootView.setOnClickListener(new QuickSelectClickListener(this, quick));
    }

    @Override
    public int getItemCount() {
        return quicks.size();
    }

    /**
     * Copies the entries into the list created in the constructor, which is never swapped. A null
     * argument throws from addAll.
     */
    public void setQuicks(ArrayList<Quick> quicks) {
        this.quicks.clear();
        this.quicks.addAll(quicks);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the item_quick name and content views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView contentText;
        public View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            contentText = rootView.findViewById(R.id.tv_quick_sg_content);
            nameText = rootView.findViewById(R.id.tv_quick_sg_name);
        }
    }
}
