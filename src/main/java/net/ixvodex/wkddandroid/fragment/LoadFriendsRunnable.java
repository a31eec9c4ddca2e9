package net.ixvodex.wkddandroid.fragment;

import android.os.Message;

/**
 * Fills the fragment's friend lists, then signals the handler.
 */
class LoadFriendsRunnable implements Runnable {
    final MainFragmentC fragment;
    final String searchText;
    final String groupName;

    LoadFriendsRunnable(MainFragmentC fragment, String searchText, String groupName) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        try {
            // Both fields are assigned before sendMessage, so the callback sees the new lists.
            fragment.friends = fragment.filterFriends(searchText, groupName);
            fragment.newFriends = fragment.getNewFriends();
            fragment.handler.sendMessage(new Message());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
