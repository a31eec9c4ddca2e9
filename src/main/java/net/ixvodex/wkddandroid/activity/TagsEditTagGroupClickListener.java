/*
 * Clears the chosen tags that belong to one tag group when that group's control is clicked. It
 * then redraws the groups using the remaining selection and the current search text.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;

class TagsEditTagGroupClickListener implements View.OnClickListener {
    final TagsEditActivity activity;
    final String tagId;

    TagsEditTagGroupClickListener(TagsEditActivity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    @Override
    public void onClick(View v) {
        for (TagGroupEnableClick.TagView tagView : activity.groupTagView.getTagViews()) {
            // A chosen tag is removed when the group id of its tag equals this listener's group
            // id.
            if (tagId.equals(tagView.getTagbean().getTgid())) {
                activity.groupTagView.removeTagView(tagView);
            }
        }
        activity.showTagGroups(activity.groupTagView.getTagBeans(), activity.searchView.getQuery() == null ? null : activity.searchView.getQuery().toString());
    }
}
