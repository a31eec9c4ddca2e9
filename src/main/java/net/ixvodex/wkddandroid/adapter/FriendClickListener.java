/*
 * Opens the chat screen for one friend when its row is clicked, passing the friend under
 * "friendInfo" and the shared parameter map under "params".
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.ixvodex.wkddandroid.activity.ChatActivity;
import net.ixvodex.wkddandroid.bean.Friend;

class FriendClickListener implements android.view.View.OnClickListener {
    final FriendAdapter adapter;
    final Friend friend;
    final HashMap<String, String> params;

    FriendClickListener(FriendAdapter adapter, Friend friend, HashMap<String, String> params) {
        this.adapter = adapter;
        this.friend = friend;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // The friend is fixed when the listener is built, so a row reused for another friend needs
        // a new listener.
        Intent intent = new Intent(this.adapter.context, ChatActivity.class);
        intent.putExtra("friendInfo", this.friend);
        intent.putExtra("params", this.params);
        this.adapter.context.startActivity(intent);
    }
}
