/*
 * Moves a clicked tag view out of selectedTagView and into groupTagView. It is removed from the
 * first group before being added to the second.
 */
package net.ixvodex.wkddandroid.activity;

import net.ixvodex.wkddandroid.tag.TagClickListener;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;

class TagsEditTagClickListener implements TagClickListener {
    final TagsEditActivity activity;

    TagsEditTagClickListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagGroupEnableClick.TagView tagView) {
        activity.selectedTagView.removeTagView(tagView);
        activity.groupTagView.addTagView(tagView);
    }
}
