package net.ixvodex.wkddandroid.fragment;

import android.os.Message;

/**
 * Fills the fragment's friend lists, then signals the handler.
 */
class LoadFriendsRunnable implements Runnable {
    final MainFragmentC fragment;
    final String key;
    final String value;

    LoadFriendsRunnable(MainFragmentC fragment, String key, String value) {
        this.fragment = fragment;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            // Both fields are assigned before sendMessage, so the callback sees the new lists.
            fragment.friends = fragment.filterFriends(key, value);
            fragment.newFriends = fragment.getNewFriends();
            fragment.handler.sendMessage(new Message());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
