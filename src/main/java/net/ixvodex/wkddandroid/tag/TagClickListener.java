/*
 * Callback contract for receiving a click on a single tag view.
 */
package net.ixvodex.wkddandroid.tag;

public interface TagClickListener {
    void onTagClick(TagGroupEnableClick.TagView tagView);
}
