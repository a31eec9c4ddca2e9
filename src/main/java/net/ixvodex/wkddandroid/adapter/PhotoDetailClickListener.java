/*
 * Opens the photo detail screen for a chat message on click, passing the message and a user value
 * from the adapter.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.activity.PhotoDetailActivity;
import net.ixvodex.wkddandroid.bean.Msg;

class PhotoDetailClickListener implements android.view.View.OnClickListener {
    final ChatMsgAdapter adapter;
    final Msg msg;

    PhotoDetailClickListener(ChatMsgAdapter adapter, Msg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        // The uin extra is read from adapter.userInfo.
        Intent intent = new Intent(this.adapter.context, PhotoDetailActivity.class);
        intent.putExtra("msg", this.msg);
        // The value is read at click time, not when the listener is built.
        intent.putExtra("uin", this.adapter.userInfo.get("uin"));
        this.adapter.context.startActivity(intent);
    }
}
