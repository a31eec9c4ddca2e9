/*
 * Lists pending friend requests using the item_friend row layout, showing each request's nickname,
 * its content and an action button. Button clicks go to NewFriendClickListener, which is given
 * this adapter and the request. The callback field is package-visible and set through setCallback.
 * The list is replaced wholesale by setNewFriends and shrinks one entry at a time through
 * removeNewFriend.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.bean.Newfriend;
import net.ixvodex.wkddandroid.wechat.NewFriendListener;

public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Newfriend> newFriends = new ArrayList<>();
    NewFriendListener callback;

    public NewFriendAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Newfriend newfriend = newFriends.get(position);
        // A null or empty nickname shows the fixed placeholder text; null or empty content shows
        // as an empty string, since TextUtils.isEmpty treats null as empty.
        holder.nicknameText.setText(TextUtils.isEmpty(newfriend.getNickname()) ? "无昵称" : newfriend.getNickname());
        holder.contentText.setText(TextUtils.isEmpty(newfriend.getContent()) ? "" : newfriend.getContent());
        // The listener gets the adapter as well as the request, which lets it reach
        // removeNewFriend and the callback field.
        holder.actionButton.setOnClickListener(new NewFriendClickListener(this, newfriend));
    }

    @Override
    public int getItemCount() {
        return newFriends.size();
    }

    public void setNewFriends(ArrayList<Newfriend> newFriends) {
        this.newFriends.clear();
        this.newFriends.addAll(newFriends);
        this.notifyDataSetChanged();
    }

    public void setCallback(NewFriendListener callback) {
        this.callback = callback;
    }

    /**
     * Does nothing for null or for an item not in the list. remove matches by equals, so the
     * outcome depends on how Newfriend defines it, and only the first equal entry goes. A full
     * refresh follows only when something was actually removed.
     */
    public void removeNewFriend(Newfriend newfriend) {
        if (newfriend != null) {
            if (this.newFriends.remove(newfriend)) {
                notifyDataSetChanged();
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nicknameText;
        public TextView contentText;
        public Button actionButton;
        public TextView countText;
        public View rootView;

        /**
         * item_friend is shared with the plain friend list; this holder makes the content line and
         * the action button visible once, when it is created.
         */
        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatar = rootView.findViewById(R.id.iv_avatar);
            countText = rootView.findViewById(R.id.tv_subtitle);
            nicknameText = rootView.findViewById(R.id.tv_nickname);
            contentText = rootView.findViewById(R.id.tv_extra);
            actionButton = rootView.findViewById(R.id.btn_extra);
            contentText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }
}
