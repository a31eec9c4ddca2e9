package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.os.Handler;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.fragment.NewFriendFragment;

/**
 * Hosts the friend requests list. While it is in front, the contacts refresh reloads the list
 * through getHandler().
 */
public class NewFriendActivity extends BaseActivity {

    public static boolean isForeground;

    static NewFriendFragment newFriendFragment;

    private static final Handler handler = new NewFriendHandler();

    public static Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        newFriendFragment = new NewFriendFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.new_friend_container, newFriendFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        newFriendFragment.setVisible(true);
        // The fragment does not load by itself.
        getHandler().sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        newFriendFragment.setVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newFriendFragment = null;
    }
}
