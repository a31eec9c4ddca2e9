/*
 * Shows a list of batch-chat conversations. Each row has a nickname, the last message text with
 * emoji images, a relative time, a contact flag, an unread badge and an avatar. The constructor
 * pairs emoji_array names with emoji_icon_array drawables by position into emojiIdMap, which
 * setEmojiText uses to draw bracketed tokens as images. Each bind also builds a parameter map from
 * the session in the application singleton and the message, and hands it to BatchChatClickListener
 * for the row's click. setMessages replaces the list and ignores null.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.BatchMessageBeanUsedInUI;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.util.ImageLoader2;

public class WeChatBatchMsgAdapter extends RecyclerView.Adapter<WeChatBatchMsgAdapter.MyViewHolder> {
    Context context;
    private ArrayList<BatchMessageBeanUsedInUI> messages;
    private String[] emojiNames;
    private int[] emojiIds;
    /**
     * Maps each emoji name to its drawable ID; if a name repeats, the later position's ID wins.
     */
    private HashMap<String,Integer> emojiIdMap;

    public WeChatBatchMsgAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();

        emojiNames = this.context.getResources().getStringArray(R.array.emoji_array);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.emoji_icon_array);
        emojiIds = new int[typedArray.length()];
        for (int i = 0; i < emojiIds.length; i++) {
            emojiIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        emojiIdMap = new HashMap<>();
        // Pairs by index, so both arrays must list emojis in the same order. emoji_icon_array must
        // be at least as long as emoji_array, or reading emojiIds past its end throws.
        for (int i=0;i<emojiNames.length;i++) {
            emojiIdMap.put(emojiNames[i],emojiIds[i]);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_batch, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BatchMessageBeanUsedInUI message = messages.get(position);
        holder.nicknameText.setText(message.getNickName());
        // Resets to the placeholder first, so a recycled row does not keep the previous row's
        // avatar before display below is called.
        holder.avatar.setImageResource(R.drawable.headimg_batch);
        String msgContent = message.getMsgContent();
        if (!TextUtils.isEmpty(msgContent)) {
            // EmojiConverter runs before the span pass, and its result is the text setEmojiText
            // scans for bracketed names.
            msgContent = EmojiConverter.replaceEmojis(msgContent, false, null);
            setEmojiText(holder.contentText, msgContent);
        } else {
            holder.contentText.setText("");
        }
        // A time of 0 hides the field; any other value is formatted by
        // WeChatMsgAdapter.formatTimeAgo.
        if (message.getTime() != 0) {
            holder.timeText.setText(WeChatMsgAdapter.formatTimeAgo(message.getTime()));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // The flag shows only when contactflag is exactly "0"; calling equals on the literal means
        // a null flag simply hides it.
        if ("0".equals(message.getBatch().getContactflag())) {
            holder.flagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.flagIcon.setVisibility(View.GONE);
        }
        // Counts from 1 to 99 show as digits, e.g. 42 shows "42", while 100 or more shows "99+".
        // Zero or a negative count hides the badge.
        if (message.getUnReadNum () > 0) {
            holder.unreadText.setVisibility(View.VISIBLE);
            if (message.getUnReadNum() <= 99) {
                holder.unreadText.setText(message.getUnReadNum() + "");
            } else {
                holder.unreadText.setText("99+");
            }
        } else {
            holder.unreadText.setVisibility(View.GONE);
        }
        // Built as prefix, "friendhead/", company id, uin, the fixed "batch" segment, then the
        // head image key plus ".jpg". For example, cid 7, uin u1 and key k2 give the prefix
        // followed by "friendhead/7/u1/batch/k2.jpg".
        String headUrl = WKDDApplication.getInstance().loginStepTwo_part + "friendhead/" + WKDDApplication.getInstance().loginInfo.getCompanyInfo().getCid() + "/" + message.getUin() + "/" + "batch" + "/" + message.getHeadimgkey() + ".jpg";
        ImageLoader2.getInstance(context).display(holder.avatar, headUrl);
        // This map is used only by the click listener; the avatar above loads from the plain URL.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", WKDDApplication.getInstance().loginInfo.getUserInfo().getMobile());
        map.put("userid", WKDDApplication.getInstance().loginInfo.getUserInfo().getUserid());
        map.put("token", WKDDApplication.getInstance().loginInfo.getUserInfo().getToken());
        map.put("companyid", WKDDApplication.getInstance().loginInfo.getCompanyInfo().getCid());
        map.put("wechatkey", message.getWechatkey());
        map.put("uin", message.getUin());
        map.put("username", message.getUsername());
        map.put("myheadurl", message.getMyHeadUrl());
        map.put("nickname", message.getNickName());
        holder.rootView.setOnClickListener(new BatchChatClickListener(this, map));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A null list is ignored, leaving the current rows as they were.
     */
    public void setMessages(ArrayList<BatchMessageBeanUsedInUI> messages) {
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Finds tokens in square brackets with no whitespace inside, looks up each whole token,
     * brackets included, in emojiIdMap, and covers its characters with an ImageSpan of that
     * drawable. Unknown names and IDs of 0 stay as plain text. In "hi[smile]" the match runs from
     * 2 to 9, so if "[smile]" is mapped those 7 characters draw as one image.
     */
    public void setEmojiText(TextView textView, String originalText) {
        SpannableString spannableString = new SpannableString(originalText);
        Pattern pattern = null;
        pattern = Pattern.compile("\\[(\\S)+?]");
        Matcher matcher = pattern.matcher(originalText);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            Integer resId = emojiIdMap.get(matcher.group());
            if (resId != null && resId > 0) {
                spannableString.setSpan(new ImageSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // BufferType.SPANNABLE keeps the text spannable inside the TextView.
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * The field names differ from the layout IDs: the unread count goes in tv_subtitle and the
     * time in btn_extra.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nicknameText;
        public TextView contentText;
        public TextView timeText;
        public TextView unreadText;
        public ImageView flagIcon;
        public View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatar = rootView.findViewById(R.id.iv_avatar);
            flagIcon = rootView.findViewById(R.id.iv_flag);
            unreadText = rootView.findViewById(R.id.tv_subtitle);
            nicknameText = rootView.findViewById(R.id.tv_nickname);
            contentText = rootView.findViewById(R.id.tv_extra);
            timeText = rootView.findViewById(R.id.btn_extra);
        }
    }
}
