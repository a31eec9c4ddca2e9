/*
 * Opens the batch chat screen when a view is clicked, passing along the parameter map captured
 * when the listener was built.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.ixvodex.wkddandroid.activity.BatchChatActivity;

class BatchChatClickListener implements android.view.View.OnClickListener {
    final WeChatBatchMsgAdapter adapter;
    final HashMap<String, String> params;

    BatchChatClickListener(WeChatBatchMsgAdapter adapter, HashMap<String, String> params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // The intent starts from the adapter's context, so the adapter must hold a usable context
        // when the click arrives.
        Intent intent = new Intent(this.adapter.context, BatchChatActivity.class);
        intent.putExtra("params", this.params);
        this.adapter.context.startActivity(intent);
    }
}
