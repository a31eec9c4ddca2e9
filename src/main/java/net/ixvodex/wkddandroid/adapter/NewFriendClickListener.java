/*
 * Forwards a click on a new-friend row to the adapter's callback, together with that row's entry.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

import net.ixvodex.wkddandroid.bean.Newfriend;

class NewFriendClickListener implements android.view.View.OnClickListener {
    final NewFriendAdapter adapter;
    final Newfriend newFriend;

    NewFriendClickListener(NewFriendAdapter adapter, Newfriend newFriend) {
        this.adapter = adapter;
        this.newFriend = newFriend;
    }

    @Override
    public void onClick(View view) {
        // The callback is called without a null check, so it must be set before the row can be
        // clicked.
        this.adapter.callback.onNewFriend(this.newFriend);
    }
}
