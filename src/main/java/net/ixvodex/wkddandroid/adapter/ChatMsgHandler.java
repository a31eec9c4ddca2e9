/*
 * Ends a voice playback animation on message 0: the ImageView carried in the message has its
 * animation stopped and gets the resource in arg1 as its background, and the adapter's playing
 * position is reset.
 */
package net.ixvodex.wkddandroid.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ChatMsgHandler extends Handler {
    final ChatMsgAdapter adapter;

    ChatMsgHandler(ChatMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // Any other what value is ignored.
            switch (message.what) {
                case 0:
                    ImageView imageView = (ImageView) message.obj;
                    if (imageView != null) {
                        ((AnimationDrawable) imageView.getBackground()).stop();
                        imageView.setBackgroundResource(message.arg1);
                        // 1000000 marks that no voice message is playing
                        this.adapter.playingPosition = 1000000;
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // If the background is not an AnimationDrawable, the cast throws here, so the
            // background change and the playingPosition reset are both skipped and only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }
}
