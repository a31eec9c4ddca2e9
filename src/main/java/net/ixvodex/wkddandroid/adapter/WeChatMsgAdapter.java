/*
 * Shows conversation rows in a RecyclerView, one item_wechat_msg row per MessageBeanUsedInUI, with
 * nickname, emoji-rendered text, relative time, state icon, unread badge and avatar. The
 * constructor maps emoji names to drawable ids for setEmojiText. onCreateViewHolder and
 * onBindViewHolder only delegate to inflateViewHolder and bindMessage. Each bind builds a map of
 * login and friend fields that is used both by the avatar loader and by the row's click listener.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.util.ImageLoader2;

public class WeChatMsgAdapter extends RecyclerView.Adapter
{
    Context context;

    /**
     * Turns a millisecond timestamp into a relative label using whole seconds. Under -50 s elapsed
     * gives the pinned label; under 60 s, including up to 50 s ahead, gives a fixed label. After
     * that come counts of minutes, hours, days and 30-day months, each with a fixed suffix.
     * Example: 7200 s ago gives 120 minutes, which is not under 60, so the label shows 2 hours.
     */
    public static String formatTimeAgo(long posttime) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        long postSeconds = posttime / 1000;
        long elapsed = nowSeconds - postSeconds;
        String timeAgo = "";

        // entries dated in the future are shown as pinned
        if (elapsed < -50) {
            timeAgo = "\u7f6e\u9876";
        } else if (elapsed < 60) {
            timeAgo = "\u521a\u521a";
        } else if (elapsed / 60 < 60) {
            timeAgo = elapsed / 60 + "\u5206\u949f\u524d";
        } else if (elapsed / 60 / 60 < 24) {
            timeAgo = elapsed / 60 / 60 + "\u5c0f\u65f6\u524d";
        } else if (elapsed / 86400 < 30) {
            timeAgo = elapsed / 86400 + "\u5929\u524d";
        } else if (elapsed / 86400 / 30 < 12) {
            timeAgo = elapsed / 86400 / 30 + "\u6708\u524d";
        } else if (elapsed / 86400 / 30 / 12 > 1) {
            return "";
        } else {
            timeAgo = elapsed / 86400 / 30 / 12 + "\u5e74\u524d";
        }
        return timeAgo;
    }

    /**
     * Renders text into tv with each [name] token that has a known emoji swapped for its image;
     * unknown tokens stay as plain text.
     */
    public void setEmojiText(TextView tv, String text) {

        SpannableString spannableString = new SpannableString(text);
        // Lazy match of a bracketed run of non-space characters, so [a][b] yields two tokens and
        // [a b] yields none.
        String regex = "\\[(\\S)+?]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String key = matcher.group();
            Integer resId = emojiMap.get(key);
            // Names not in the map are skipped, as are ids of 0, which getResourceId returns for
            // an entry with no resource.
            if (resId == null || resId.intValue() <= 0)
                continue;
            ImageSpan imageSpan = new ImageSpan(context, resId.intValue());
            spannableString.setSpan(imageSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString,TextView.BufferType.SPANNABLE);
    }

    /**
     * emojiNames and emojiResIds are parallel arrays read from resources; emojiMap joins them by
     * index.
     */
    private String[] emojiNames;
    private int[] emojiResIds;
    private HashMap<String, Integer> emojiMap;

    /**
     * Loads both emoji arrays and builds emojiMap. emoji_icon_array must have at least as many
     * entries as emoji_array, or the second loop indexes past emojiResIds. A repeated name keeps
     * the last id.
     */
    public WeChatMsgAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
        emojiNames = this.context.getResources().getStringArray(
                R.array.emoji_array);

        TypedArray typedArray = context.getResources().obtainTypedArray(
                R.array.emoji_icon_array);
        emojiResIds = new int[typedArray.length()];
        for (int i = 0; i < emojiResIds.length; i++) {
            emojiResIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

        emojiMap = new HashMap<>();

        for (int i = 0; i < emojiNames.length; i++) {
            emojiMap.put(emojiNames[i], emojiResIds[i]);
        }
    }

    private ArrayList<MessageBeanUsedInUI> messages;

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the screen only after a
     * notify call.
     */
    public ArrayList<MessageBeanUsedInUI> getMessages() {
        return messages;
    }

    public MessageBeanUsedInUI getMessage(int position) {
        return messages.get(position);
    }

    public MyViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        return new MyViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_wechat_msg, viewGroup,
                false));
    }

    /**
     * Replaces the contents in place and redraws everything. Null is ignored and leaves the
     * current rows, while an empty list clears them.
     */
    public void setMessages(ArrayList<MessageBeanUsedInUI> messageBeans) {
        if (messageBeans != null) {
            this.messages.clear();
            this.messages.addAll(messageBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Fills a recycled row, so background, avatar, text and visibility are set on every path;
     * otherwise the row could show a previous item's values.
     */
    public void bindMessage(MyViewHolder viewHolder, final int position) {
        final MessageBeanUsedInUI message = messages.get(position);
        viewHolder.nickname.setText(message.getNickName());
        // Reset first because the pinned branch below may have left this recycled row gray.
        viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white_ccc));
        String time;
        String msg = message.getMsgContent();
        viewHolder.avatar.setImageResource(R.drawable.head);

        if (!TextUtils.isEmpty(msg)) {
            String msgReplaced = EmojiConverter.replaceEmojis(msg, false, null);
            setEmojiText(viewHolder.content, msgReplaced);
        } else {
            viewHolder.content.setText("");
        }
        // With a message time of 0, the friend's last talk time is formatted instead. Only this
        // first branch gives pinned rows the 0xfff2f2f2 background.
        if (message.getTime() != 0) {
            time = formatTimeAgo(message.getTime());
            viewHolder.time.setText(time);
            viewHolder.time.setVisibility(View.VISIBLE);
            if ("\u7f6e\u9876".equals(time)) {
                viewHolder.container.setBackgroundColor(0xfff2f2f2);
            }
        } else {
            time = formatTimeAgo(message.getFriend().getLasttalktimelong());
            viewHolder.time.setText(time);
            viewHolder.time.setVisibility(View.VISIBLE);
        }

        // The state icon shows only when the friend's contactflag is the string 0.
        if ("0".equals(message.getFriend().getContactflag())) {
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stateIcon.setVisibility(View.GONE);
        }

        // The badge is hidden at 0 or below, shows the count for 1 to 99, and shows 99+ from 100
        // up.
        if (message.getUnReadNum() > 0) {
            viewHolder.unreadBadge.setVisibility(View.VISIBLE);
            if (message.getUnReadNum() <= 99) {
                viewHolder.unreadBadge.setText("" + message.getUnReadNum());
            } else {
                viewHolder.unreadBadge.setText("99+");
            }
        } else {
            viewHolder.unreadBadge.setVisibility(View.GONE);
        }

        // Built anew on every bind and shared by the avatar request and the click listener, so
        // both see this row's values.
        final HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("mobile", WKDDApplication.getInstance().loginInfo.getUserInfo().getMobile());
        userInfo.put("userid", WKDDApplication.getInstance().loginInfo.getUserInfo().getUserid());
        userInfo.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
        userInfo.put("companyid", WKDDApplication.getInstance().loginInfo.getCompanyInfo().getCid());
        userInfo.put("wechatkey", message.getWechatkey());
        userInfo.put("headurl", message.getHeadUrl());
        userInfo.put("uin", message.getUin());
        // The imagecache entry is pid and head image key joined as strings, e.g. p1 and k9 give
        // p1k9.
        userInfo.put("imagecache", message.getPid()+message.getHeadImageKey());
        userInfo.put("imgkey", message.getHeadImageKey());
        userInfo.put("pid",message.getPid());
        userInfo.put("username",message.getUsername());
        userInfo.put("myheadurl",message.getMyHeadUrl());
        userInfo.put("nickname", message.getNickName());

        ImageLoader2.getInstance(context).displayWithParams(viewHolder.avatar, WKDDApplication.getInstance().loginStepTwo_part + "Service/DownLoadAPI.ashx?action=downloadfriendhead", userInfo);

        viewHolder.itemView.setOnClickListener(new WeChatMsgClickListener(this,message,userInfo));

        viewHolder.itemView.setOnCreateContextMenuListener(new WeChatContextMenuListener(this,position));
    }

    OnWeChatContextMenuCreateListener listener;

    public void setListener(OnWeChatContextMenuCreateListener listener) {
         this.listener = listener;
     }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final WeChatMsgAdapter adapter;

        public View itemView;

        public ImageView avatar;
        public TextView unreadBadge;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public ImageView stateIcon;
        public LinearLayout container;

        public MyViewHolder(WeChatMsgAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
            stateIcon = (ImageView) itemView.findViewById(R.id.img_wechat_state_icon);
            avatar = (ImageView) itemView.findViewById(R.id.head_icon);
            unreadBadge = (TextView) itemView.findViewById(R.id.unread_badge);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.msg);
            time = (TextView) itemView.findViewById(R.id.time);
            container = (LinearLayout) itemView.findViewById(R.id.ll_wechat_msg);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessage((MyViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

}
