/*
 * Feeds a RecyclerView from a list of Msg items. getItemViewType sorts each message into an
 * incoming, own or system row, createHolder inflates the matching layout, and onBindViewHolder
 * fills it by message type, then adds the timestamp, avatar and send state. Bracketed emoji names
 * become ImageSpans through a name-to-drawable map that the constructor builds once. Listener
 * objects built with the adapter handle taps, resends and long presses, and dispatchMsg forwards a
 * message to the caller's Handler. setMsgs replaces the rows, prependMsgs inserts rows at the
 * front, and both redraw every row.
 */
package net.ixvodex.wkddandroid.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.util.BitmapSampler;
import net.ixvodex.wkddandroid.util.DateUtil;
import net.ixvodex.wkddandroid.util.DensityUtil;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.util.ImageLoader2;
import net.ixvodex.wkddandroid.util.ScaledImageLoader;
import net.ixvodex.wkddandroid.util.VoicePlayer;

/**
 * Typed on the base ViewHolder. onBindViewHolder casts to MyViewHolder, which always holds because
 * createHolder builds every holder.
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataChangeListener {
    Context context = null;
    private ArrayList<Msg> msgs = new ArrayList<Msg>();
    /**
     * The keys read here include myheadurl for own avatars. The whole map is also sent along with
     * the incoming avatar request.
     */
    HashMap<String, String> userInfo;
    Handler callbackHandler = null;
    /**
     * Created during field initialization, before the constructor body runs, and given a reference
     * to this adapter.
     */
    Handler innerHandler = new ChatMsgHandler(this);
    int playingPosition = 1000000;
    /**
     * This field and playingPosition are package-private, so the listener and handler classes in
     * this package that are built with this adapter can see them.
     */
    ImageView playingImage = null;
    private final String[] emojiNames;
    private final int[] emojiResIds;
    /**
     * Keyed by the bracketed text that setEmojiText matches. The map is filled once in the
     * constructor and only read after that.
     */
    private HashMap<String, Integer> emojiResMap;
    MediaPlayer mediaPlayer = new MediaPlayer();
    int defaultIconRes = R.drawable.head_icon;

    public ChatMsgAdapter(Context context, HashMap<String, String> userInfo, Handler handler) {
        this.context = context;
        this.userInfo = userInfo;
        this.callbackHandler = handler;
        // Emoji names and drawables are paired by index, so both arrays must list entries in the
        // same order. A names array longer than the icons array makes the second loop throw
        // ArrayIndexOutOfBoundsException.
        emojiNames = this.context.getResources().getStringArray(R.array.emoji_array);
        // The ids are copied out before recycle(), because a recycled TypedArray cannot be read. A
        // non-resource entry gets 0, which setEmojiText skips.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.emoji_icon_array);
        int size = typedArray.length();
        emojiResIds = new int[size];
        for (int i = 0; i < size; i++) {
            emojiResIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        emojiResMap = new HashMap<String, Integer>();
        for (int i = 0; i < emojiNames.length; i++) {
            emojiResMap.put(emojiNames[i], emojiResIds[i]);
        }
    }

    /**
     * Returns the absolute path of cacheDir/icon and creates the folder if it is missing. The path
     * is returned whether or not mkdirs succeeds.
     */
    final String getIconDir() {
        Environment.getExternalStorageState();
        File iconDir = new File(context.getCacheDir(), "/icon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        return iconDir.getAbsolutePath();
    }

    void dispatchMsg(Msg msg) {
        // Posts a message with what = 3 and the Msg as obj. It is handled later on the handler's
        // thread.
        callbackHandler.obtainMessage(3, msg).sendToTarget();
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    // 2: system message, 1: own message, 0: incoming message
    @Override
    public int getItemViewType(int position) {
        Msg msg = msgs.get(position);
        // The "999" test comes first, so a system message is type 2 from any source. Only a
        // msgsource of exactly "0" is type 0, and every other value, null included, is type 1.
        if ("999".equals(msg.getMsgtype())) {
            return 2;
        }
        return "0".equals(msg.getMsgsource()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        final Msg msg = this.msgs.get(position);

        // System rows only set their text. Other rows first hide every optional view, because
        // holders are reused and would otherwise keep parts from a previous message.
        if ("999".equals(msg.getMsgtype())) {
            holder.contentText.setText(msg.getContent());
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.imageContent.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            // Cleared on every bind because image rows put their tap listener on the whole row.
            // Without this, a recycled holder would open a photo from a text or voice row.
            holder.itemView.setOnClickListener(null);
            if (!"0".equals(msg.getMsgsource())) {
                holder.sendProgress.setVisibility(View.GONE);
                holder.sendFailIcon.setVisibility(View.GONE);
            }

            if ("1".equals(msg.getMsgtype())) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.VISIBLE);
                // EmojiConverter runs before setEmojiText looks up bracketed names.
                String content = EmojiConverter.replaceEmojis(msg.getContent(), false, null);
                setEmojiText(holder.contentText, content);
            } else if ("3".equals(msg.getMsgtype())) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.imageContent.setVisibility(View.VISIBLE);
                if (!"0".equals(msg.getMsgsource())) {
                    // An own image with content loads through ScaledImageLoader. With empty
                    // content, it is decoded from the local file named by getFilename.
                    if (!TextUtils.isEmpty(msg.getContent())) {
                        int maxWidth = DensityUtil.dip2px(context, 120);
                        int maxHeight = DensityUtil.dip2px(context, 150);
                        ScaledImageLoader.getInstance(context).display(holder.imageContent, msg.getContent(), maxWidth, maxHeight);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image size. The sample size then comes
                        // from that size and the 120 by 150 dp bounds, and the second pass decodes
                        // the reduced bitmap.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(msg.getFilename(), options);
                        options.inSampleSize = BitmapSampler.calculateInSampleSize(options, DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 150));
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(msg.getFilename(), options);
                        holder.imageContent.setImageBitmap(bitmap);
                    }

                } else {
                    int maxWidth = DensityUtil.dip2px(context, 120);
                    int maxHeight = DensityUtil.dip2px(context, 150);
                    ScaledImageLoader.getInstance(context).display(holder.imageContent, msg.getContent(), maxWidth, maxHeight);
                }

                holder.itemView.setOnClickListener(new PhotoDetailClickListener(this, msg));
            } else if ("34".equals(msg.getMsgtype())) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.voiceReadDot.setVisibility(View.INVISIBLE);
                holder.voiceProgress.setVisibility(View.INVISIBLE);
                // A state of 0 asks VoicePlayer for the clip. Duration and click are offered only
                // when it reports that the clip exists; otherwise the spinner shows instead of the
                // duration and clicks are cleared.
                if (msg.getMp3State() == 0) {
                    boolean isExists = VoicePlayer.getInstance(context).play(msg, this);
                    if (isExists) {
                        holder.voiceDuration.setVisibility(View.VISIBLE);
                        holder.voiceDuration.setText("" + msg.getMp3duration());
                        // The listener gets this position and holder so playback can update this
                        // row.
                        holder.voiceIcon.setOnClickListener(new ChatMsgVoicePlayClickListener(this, position, msg, holder));
                    } else {
                        holder.voiceDuration.setVisibility(View.INVISIBLE);
                        holder.voiceProgress.setVisibility(View.VISIBLE);
                        holder.voiceIcon.setOnClickListener(null);
                    }
                } else {
                    // A nonzero mp3 state shows a duration of "0" and the dot, and removes the
                    // click listener.
                    holder.voiceDuration.setVisibility(View.VISIBLE);
                    holder.voiceDuration.setText("" + "0");
                    holder.voiceReadDot.setVisibility(View.VISIBLE);
                    holder.voiceIcon.setOnClickListener(null);
                }
            } else if ("49".equals(msg.getMsgtype())) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.VISIBLE);
                // File messages show the fixed label "[文件]" ("[File]").
                setEmojiText(holder.contentText, "[文件]");
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.VISIBLE);
                // Other types show their raw content through setEmojiText, without EmojiConverter.
                // A null content would fail there.
                setEmojiText(holder.contentText, msg.getContent());
            }

            holder.timeText.setText(DateUtil.formatTime(msg.getTimeLong()));
            if (!"0".equals(msg.getMsgsource())) {
                ImageLoader2.getInstance(context).display(holder.avatar, userInfo.get("myheadurl"));
                // A send state of 0 hides both indicators, 1 shows progress, and any other value
                // shows the fail icon, which gets a new resend listener on each bind.
                if (msg.getSendState() == 0) {
                    holder.sendFailIcon.setVisibility(View.GONE);
                    holder.sendProgress.setVisibility(View.GONE);
                } else if (msg.getSendState() == 1) {
                    holder.sendFailIcon.setVisibility(View.GONE);
                    holder.sendProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.sendFailIcon.setVisibility(View.VISIBLE);
                    holder.sendProgress.setVisibility(View.GONE);
                    holder.sendFailIcon.setOnClickListener(new ChatMsgResendClickListener(this, msg));
                }
            } else {
                // Incoming avatars are requested from a fixed download action on the base address,
                // with the whole userInfo map passed as parameters.
                ImageLoader2.getInstance(context).displayWithParams(holder.avatar, WKDDApplication.getInstance().loginStepTwo_part + "Service/DownLoadAPI.ashx?action=downloadfriendhead", userInfo);
            }

            if (!"0".equals(msg.getMsgsource())) {
                // Only own rows get a long-press action. It ends in showActionDialog.
                holder.itemView.setOnLongClickListener(new ChatMsgLongClickListener(this, msg));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public RelativeLayout contentLayout;
        public ImageView imageContent;
        public TextView contentText;
        public TextView timeText;
        public ImageView sendFailIcon;
        public ProgressBar sendProgress;
        public RelativeLayout voiceLayout;
        public ImageView voiceReadDot;
        public ImageView voiceIcon;
        public ImageView voiceIndicator;
        public TextView voiceDuration;
        public ProgressBar voiceProgress;

        public MyViewHolder(View view, int viewType) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.chat_avatar);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
            imageContent = (ImageView) view.findViewById(R.id.chat_imageview_content);
            sendFailIcon = (ImageView) view.findViewById(R.id.send_fail_icon);
            sendProgress = (ProgressBar) view.findViewById(R.id.send_progress);
            contentText = (TextView) view.findViewById(R.id.chat_textview_content);
            timeText = (TextView) view.findViewById(R.id.chat_time);

            voiceLayout = (RelativeLayout) view.findViewById(R.id.voice_layout);
            voiceProgress = (ProgressBar) view.findViewById(R.id.voice_progress);
            voiceReadDot = (ImageView) view.findViewById(R.id.voice_read_view);
            voiceIcon = (ImageView) view.findViewById(R.id.voice_icon);
            voiceIndicator = (ImageView) view.findViewById(R.id.voice_indicator);
            voiceDuration = (TextView) view.findViewById(R.id.voice_duration);
        }

    }

    /**
     * Type 0 inflates the left layout, 1 the right layout, and any other value the centered system
     * layout. attachToRoot is false because the RecyclerView attaches rows.
     */
    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == 0) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.chatting_item_server_msg_text_left, parent, false);
            holder = new MyViewHolder(convertView, viewType);
        } else if (viewType == 1) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.chatting_item_msg_text_right, parent, false);
            holder = new MyViewHolder(convertView, viewType);
        } else {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.chatting_item_server_msg_system_center, parent, false);
            holder = new MyViewHolder(convertView, viewType);
        }
        return holder;
    }


    @Override
    public void onDataChanged() {
        // Rebinds every visible row, which reruns image loading and the VoicePlayer.play calls in
        // onBindViewHolder.
        notifyDataSetChanged();
    }


    /**
     * Text must be non-null. The regex matches '[' plus non-space characters up to the first ']':
     * "ok [smile]" yields "[smile]" at 3 to 10, while "[a b]" is skipped.
     */
    public void setEmojiText(TextView contentText, String text) {
        SpannableString spannableString = new SpannableString(text);
        String regex = "\\[(\\S)+?]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            int id = 0;
            // The key includes the brackets, so an emoji name matches only if it is listed with
            // them.
            Integer resId = emojiResMap.get(matcher.group());
            if (resId != null) {
                id = resId.intValue();
            }
            // An unknown name, or an id of 0, stays as plain text.
            if (id > 0) {
                spannableString.setSpan(new ImageSpan(context, id), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentText.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    public void setMsgs(ArrayList<Msg> msgs) {
        // A null list is ignored. Otherwise the elements are copied in, so later changes to the
        // argument are not seen until the next call.
        if (msgs != null) {
            this.msgs.clear();
            this.msgs.addAll(msgs);
            this.notifyDataSetChanged();
        }
    }


    public void showActionDialog(Msg msg) {
        // Does nothing while a dialog is still showing, which keeps long presses from stacking
        // dialogs. Otherwise it builds a new dialog for this message.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.dialog_delete, null);
            TextView deleteText = (TextView) view.findViewById(R.id.text_delete);
            builder.setView(view);
            deleteText.setOnClickListener(new ChatMsgMenuItemClickListener(this, msg));
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Inserts the given rows ahead of the current ones, in their given order: [c, d] with [a, b]
     * prepended becomes [a, b, c, d]. A null list is ignored, and every row is redrawn because
     * positions shift.
     */
    public void prependMsgs(ArrayList<Msg> msgs) {
        if (msgs != null) {
            this.msgs.addAll(0, msgs);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The last dialog built by showActionDialog, checked there to avoid opening a second one.
     */
    Dialog dialog = null;

}
