package net.ixvodex.wkddandroid.tag;

/**
 * Listener used to dispatch tag change event.
 */
public interface TagChangeListener {

    /**
     * Callback when tag added.
     */
    void onTagAdded(TagGroupEnableClick tag1, String tag);

    /**
     * Callback when tag deleted.
     */
    void onTagRemoved(TagGroupEnableClick tag1, String tag);
}
