/*
 * Handler that reacts only to message 0 by asking the static NewFriendActivity.newFriendFragment
 * to reload friends. The null check skips the call when no fragment is set, and other codes are
 * ignored.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;

final class NewFriendHandler extends Handler
{

    NewFriendHandler()
    {
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            if (NewFriendActivity.newFriendFragment != null)
                NewFriendActivity.newFriendFragment.reloadFriends();
            break;

        default:
            break;
        }
    }
}
