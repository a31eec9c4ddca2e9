package net.ixvodex.wkddandroid.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.IOException;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.util.Md5Util;

class ChatMsgVoicePlayClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;
    final int position;
    final Msg msg;
    final ChatMsgAdapter.MyViewHolder holder;

    ChatMsgVoicePlayClickListener(ChatMsgAdapter adapter, int position, Msg msg, ChatMsgAdapter.MyViewHolder myViewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.msg = msg;
        this.holder = myViewHolder;
    }

    /**
     * adapter.playingPosition holds the row position currently playing, so it decides whether this click
     * starts or only stops playback.
     */
    @Override
    public void onClick(final View view) {
        int animRes = 0;
        int iconRes = R.drawable.app_37;
        try {
            // Any playing clip is stopped and its pending end message and animation cleared first,
            // so only one indicator animates at a time.
            if (this.adapter.mediaPlayer.isPlaying()) {
                this.adapter.mediaPlayer.stop();
                this.adapter.mediaPlayer.reset();
                this.adapter.innerHandler.removeCallbacksAndMessages(this.adapter.playingImage);
                Drawable background = this.adapter.playingImage.getBackground();
                if (background instanceof AnimationDrawable) {
                    ((AnimationDrawable) background).stop();
                    this.adapter.playingImage.setBackgroundResource(this.adapter.defaultIconRes);
                }
            }
            // a second click on the playing item only stops it
            if (this.adapter.playingPosition == this.position) {
                this.adapter.playingPosition = 1000000;
                return;
            }
            this.adapter.playingPosition = this.position;
            // The clip is looked up in getIconDir() under the MD5 of the message content, so it
            // must already be saved there.
            String md5 = Md5Util.md5(this.msg.getContent());
            File file = new File(this.adapter.getIconDir(), md5);
            this.adapter.mediaPlayer.stop();
            this.adapter.mediaPlayer.reset();
            this.adapter.mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare() is synchronous; on IOException the catch leaves playingPosition set to this
            // position.
            this.adapter.mediaPlayer.prepare();
            this.adapter.mediaPlayer.start();
            if (!"0".equals(this.msg.getMsgsource())) {
                iconRes = R.drawable.app_36;
            }
            this.adapter.defaultIconRes = iconRes;
            this.adapter.playingImage = this.holder.voiceIndicator;
            int stopIconRes = "0".equals(this.msg.getMsgsource()) ? R.drawable.app_37 : R.drawable.app_36;
            int duration = this.adapter.mediaPlayer.getDuration();
            // The end message fires after the clip's duration in ms, restoring stopIconRes and
            // resetting playingPosition.
            this.adapter.innerHandler.sendMessageDelayed(this.adapter.innerHandler.obtainMessage(0, stopIconRes, 0, this.holder.voiceIndicator), duration);
            if ("0".equals(this.msg.getMsgsource())) {
                animRes = R.drawable.voice_play;
            } else {
                animRes = R.drawable.voice_play_right;
            }
            this.holder.voiceIndicator.setBackgroundResource(animRes);
            ((AnimationDrawable) this.holder.voiceIndicator.getBackground()).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
