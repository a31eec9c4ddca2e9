package net.ixvodex.wkddandroid.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.IOException;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.util.Md5Util;

class BatchVoicePlayClickListener implements View.OnClickListener {
    final BatchChatMsgAdapter adapter;
    final BatchMsg msg;
    final int position;
    final BatchChatMsgAdapter.MyViewHolder holder;

    BatchVoicePlayClickListener(BatchChatMsgAdapter adapter, BatchMsg msg, int position, BatchChatMsgAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.msg = msg;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.reset();
                adapter.innerHandler.removeCallbacksAndMessages(adapter.playingImage);
                int res;
                if("0".equals(msg.getMsgsource())){
                    res = R.drawable.app_37;
                }else{
                    res = R.drawable.app_36;
                }

                Drawable drawable = adapter.playingImage.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    anim.stop();
                    adapter.playingImage.setBackgroundResource(res);
                }
            }

            if (adapter.playingPosition != position) {
                adapter.playingPosition = position;
                String fileName = Md5Util.md5(msg.getContent());
                File saveFile = new File(adapter.getIconDir(), fileName);
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.reset();
                adapter.mediaPlayer.setDataSource(saveFile.getAbsolutePath());
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
                adapter.playingImage = holder.voiceIndicator;
                int res;
                if("0".equals(msg.getMsgsource())){
                    res = R.drawable.app_37;
                }else{
                    res = R.drawable.app_36;
                }
                int duration = adapter.mediaPlayer.getDuration();
                adapter.innerHandler.sendMessageDelayed(adapter.innerHandler.obtainMessage(0, res, 0, holder.voiceIndicator),
                        duration);
                int backgroundRes;
                if("0".equals(msg.getMsgsource())){
                    backgroundRes = R.drawable.voice_play;
                }else{
                    backgroundRes = R.drawable.voice_play_right;
                }
                holder.voiceIndicator.setBackgroundResource(backgroundRes);
                AnimationDrawable anim = (AnimationDrawable) holder.voiceIndicator
                        .getBackground();
                anim.start();
            } else {
                adapter.playingPosition = 1000000;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
