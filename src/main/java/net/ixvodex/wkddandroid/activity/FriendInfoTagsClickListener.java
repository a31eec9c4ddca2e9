package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

class FriendInfoTagsClickListener implements View.OnClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoTagsClickListener(FriendInfoActivity f) {
        friendActive = f;
    }

    /**
     * Opens the tag editor with the current tag ids. Request code SET_TAG identifies its result.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(friendActive, TagsEditActivity.class);
        intent.putExtra("tagIds", friendActive.getTagIds());
        friendActive.startActivityForResult(intent, FriendInfoActivity.SET_TAG);
    }
}
