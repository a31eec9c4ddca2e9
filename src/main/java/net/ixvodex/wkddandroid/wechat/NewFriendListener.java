/*
 * Callback contract for being told about one new friend record.
 */
package net.ixvodex.wkddandroid.wechat;

import net.ixvodex.wkddandroid.bean.Newfriend;

public interface NewFriendListener {
	public void onNewFriend(Newfriend friend);
}
