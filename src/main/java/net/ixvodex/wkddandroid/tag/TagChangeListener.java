package net.ixvodex.wkddandroid.tag;

/**
 * Listener used to dispatch tag change event.
 */
public interface TagChangeListener {

    /**
     * Callback when tag added.
     */
    void onTagAdded(TagGroupEnableClick group, String tag);

    /**
     * Callback when tag deleted.
     */
    void onTagRemoved(TagGroupEnableClick group, String tag);
}
