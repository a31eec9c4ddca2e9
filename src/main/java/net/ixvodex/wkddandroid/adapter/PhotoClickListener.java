/*
 * Opens the photo detail screen for one batch message, passing the message under extra msg and the
 * adapter's uin value under extra uin.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.activity.PhotoDetailActivity;
import net.ixvodex.wkddandroid.bean.BatchMsg;

class PhotoClickListener implements View.OnClickListener {
    final BatchChatMsgAdapter adapter;
    final BatchMsg msg;

    PhotoClickListener(BatchChatMsgAdapter adapter, BatchMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoDetailActivity.class);
        intent.putExtra("msg", msg);
        // The uin is read from the adapter's userInfo map at click time, not when the listener was
        // built.
        intent.putExtra("uin", adapter.userInfo.get("uin"));
        adapter.context.startActivity(intent);
    }
}
