package net.ixvodex.wkddandroid.activity;

import android.content.Intent;

import net.ixvodex.wkddandroid.tag.TagClickListener;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick.TagView;

/**
 * A click on any tag opens the full tag editor. The clicked tag itself is not used.
 */
class FriendInfoTagClickListener implements TagClickListener {
    final FriendInfoActivity friendActive;

    FriendInfoTagClickListener(FriendInfoActivity f) {
        friendActive = f;
    }

    @Override
    public void onTagClick(TagView tv) {
        // This passes the same extras and request code SET_TAG as the tags button, so both share one
        // result path.
        Intent intent = new Intent(friendActive, TagsEditActivity.class);
        intent.putExtra("tagIds", friendActive.getTagIds());
        friendActive.startActivityForResult(intent, FriendInfoActivity.SET_TAG);
    }
}
