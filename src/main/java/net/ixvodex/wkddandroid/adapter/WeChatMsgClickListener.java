/*
 * Opens the chat screen for the friend of a clicked message row, with the friend under
 * "friendInfo" and the shared parameter map under "params".
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.ixvodex.wkddandroid.activity.ChatActivity;
import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;

class WeChatMsgClickListener implements android.view.View.OnClickListener {
    final WeChatMsgAdapter adapter;
    final MessageBeanUsedInUI msg;

    final HashMap<String, String> params;

    WeChatMsgClickListener(WeChatMsgAdapter weChatMsgAdapter, MessageBeanUsedInUI msg, HashMap<String, String> params) {
        this.adapter = weChatMsgAdapter;
        this.msg = msg;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, ChatActivity.class);
        // The friend is read from the message at click time, not when the listener is built.
        intent.putExtra("friendInfo", msg.getFriend());
        intent.putExtra("params", params);
        this.adapter.context.startActivity(intent);
    }
}
