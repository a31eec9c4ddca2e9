package net.ixvodex.wkddandroid.fragment;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.activity.NewFriendActivity;

/**
 * Needs the fragment attached, because getActivity() supplies the Intent's context.
 */
class NewFriendClickListener implements View.OnClickListener {
    final MainFragmentC fragment;

    NewFriendClickListener(MainFragmentC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(fragment.getActivity(), NewFriendActivity.class);
        fragment.startActivity(intent);
    }
}
