/*
 * Shows a friend list in a RecyclerView. Each row gets an avatar loaded through a request built
 * from the logged-in user's session and the friend's fields, plus a name line. The same parameter
 * map used for the avatar request is handed to FriendClickListener for the row's click. Data
 * arrive through setFriends, which replaces the whole list and refreshes every row.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.ImageLoader2;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyViewHolder> {
    Context context;
    /**
     * The adapter's own list, never swapped out, only cleared and refilled by setFriends.
     */
    private ArrayList<Friend> friends = new ArrayList<>();

    public FriendAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Friend friend = friends.get(position);
        // A fresh map is built on every bind from session values in the application singleton and
        // this friend's fields. loginInfo and customerServiceInfo are read directly, so both must
        // be set before any row binds.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", WKDDApplication.getInstance().loginInfo.getUserInfo().getMobile());
        map.put("userid", WKDDApplication.getInstance().loginInfo.getUserInfo().getUserid());
        map.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
        map.put("companyid", WKDDApplication.getInstance().loginInfo.getCompanyInfo().getCid());
        // Takes the wechatkey of the first account whose uin equals the friend's uin; with no
        // match the map has no wechatkey entry at all.
        for (WeChat w : WKDDApplication.getInstance().customerServiceInfo.getWeChats()) {
            if (w.getUin().equals(friend.getUin())) {
                map.put("wechatkey", w.getWechatkey());
                break;
            }
        }
        map.put("headurl", friend.getHeadimgurl());
        map.put("uin", friend.getUin());
        // A plain concatenation: pid "p1" and key "k9" give "p1k9".
        map.put("imagecache", friend.getPid() + friend.getHeadimgkey());
        map.put("imgkey", friend.getHeadimgkey());
        map.put("pid", friend.getPid());
        map.put("username", friend.getUsername());
        map.put("myheadurl", friend.getHeadimgurl());
        map.put("nickname", friend.getNickname());
        // The request URL is the application's loginStepTwo_part prefix followed by a fixed
        // service path, and the map goes along as its parameters.
        ImageLoader2.getInstance(context).displayWithParams(holder.avatar, WKDDApplication.getInstance().loginStepTwo_part + "Service/DownLoadAPI.ashx?action=downloadfriendhead", map);
        // With an empty or null remark name only the nickname shows. Otherwise the remark comes
        // first with the nickname in parentheses, e.g. remark "Ann" and nickname "Al" give
        // "Ann(Al)".
        holder.nicknameText.setText(TextUtils.isEmpty(friend.getRemarkname()) ? friend.getNickname() : friend.getRemarkname() + "(" + friend.getNickname() + ")");
        holder.rootView.setOnClickListener(new FriendClickListener(this, friend, map));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * reach the adapter until the next call. A null argument throws from addAll.
     */
    public void setFriends(ArrayList<Friend> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the item_friend row views so binding doesn't search for them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nicknameText;
        public TextView subtitle;
        public TextView extraText;
        public View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatar = rootView.findViewById(R.id.iv_avatar);
            subtitle = rootView.findViewById(R.id.tv_subtitle);
            nicknameText = rootView.findViewById(R.id.tv_nickname);
            extraText = rootView.findViewById(R.id.tv_extra);
        }
    }

}
