package net.ixvodex.wkddandroid.bean;

/**
 * A member of a group chat.
 */
public class BatchFriend {
}
