/*
 * Stops a playing frame animation on message what 0: the ImageView in msg.obj has its
 * AnimationDrawable stopped and gets the static background resource given in msg.arg1. The
 * adapter's playingPosition is then reset to 1000000, and all other messages are ignored.
 */
package net.ixvodex.wkddandroid.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class AnimationHandler extends Handler {
    final BatchChatMsgAdapter adapter;

    AnimationHandler(BatchChatMsgAdapter adapter) {
         this.adapter = adapter;
     }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ImageView imageView = (ImageView) msg.obj;
                if (imageView != null) {
                    // The background must be an AnimationDrawable at this point, or the cast
                    // throws.
                    AnimationDrawable anim = (AnimationDrawable) imageView
                            .getBackground();
                    anim.stop();
                    imageView.setBackgroundResource(msg.arg1);
                    adapter.playingPosition = 1000000;
                }
                break;

            default:
                break;
        }
    }
}
