/*
 * Removes a clicked tag from the chosen group, then redraws the tag groups using the remaining
 * selection and the current search text.
 */
package net.ixvodex.wkddandroid.activity;

import net.ixvodex.wkddandroid.tag.TagClickListener;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;

class TagsEditTagRemovedListener implements TagClickListener {
    final TagsEditActivity activity;

    TagsEditTagRemovedListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagGroupEnableClick.TagView tagView) {
        activity.groupTagView.removeTagView(tagView);
        activity.showTagGroups(activity.groupTagView.getTagBeans(), activity.searchView.getQuery() == null ? null : activity.searchView.getQuery().toString());
    }
}
