package net.ixvodex.wkddandroid.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs after LoadFriendsRunnable has set friends and newFriends.
 */
class FriendsLoadCallback implements Handler.Callback {
    final MainFragmentC fragment;

    FriendsLoadCallback(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (fragment.friends.size() > 0) {
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);

                fragment.friendAdapter.setFriends(fragment.friends);
            } else {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            // The header shows only when newFriends has entries.
            if (fragment.newFriends.size() > 0) {
                fragment.headerText.setVisibility(View.VISIBLE);
                fragment.headerText.setText(String.valueOf(fragment.newFriends.size()));
            } else {
                fragment.headerText.setVisibility(View.GONE);
            }

            fragment.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.progressDialog.dismiss();
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
