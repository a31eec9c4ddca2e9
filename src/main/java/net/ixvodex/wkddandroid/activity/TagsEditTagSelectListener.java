/*
 * Handles a tag click inside one tag group. For a tag flagged as uploaded, the chosen tag with the
 * same id is dropped and the groups are redrawn. Any other tag first evicts a chosen tag whose id
 * belongs to this group. It then moves from its group into the chosen group, and the groups are
 * redrawn with the current search text.
 */
package net.ixvodex.wkddandroid.activity;

import net.ixvodex.wkddandroid.bean.Tag;
import net.ixvodex.wkddandroid.tag.TagClickListener;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;
import net.ixvodex.wkddandroid.util.Logger;

class TagsEditTagSelectListener implements TagClickListener {
    final TagsEditActivity activity;
    final TagGroupEnableClick tagGroup;

    TagsEditTagSelectListener(TagsEditActivity activity, TagGroupEnableClick tagGroup) {
        this.activity = activity;
        this.tagGroup = tagGroup;
    }

    @Override
    public void onTagClick(TagGroupEnableClick.TagView tagView) {
        Logger.log("pressed", "Uploaded_isMutexGroup:" + tagView.getUploaded());
        // An uploaded tag is not moved. The click removes the first chosen tag with the same id
        // and returns early.
        if (tagView.getUploaded()) {
            for (TagGroupEnableClick.TagView selectedView : activity.groupTagView.getTagViews()) {
                if (selectedView.getTagbean().getTid().equals(tagView.getTagbean().getTid())) {
                    activity.groupTagView.removeTagView(selectedView);
                    // Stops at the first match, so the list being looped over is changed at most
                    // once.
                    break;
                }
            }
            activity.showTagGroups(activity.groupTagView.getTagBeans(), activity.searchView.getQuery() == null ? null : activity.searchView.getQuery().toString());
            return;
        }

        // Only one tag of this group may be chosen: drop the first chosen tag that belongs to it
        for (TagGroupEnableClick.TagView selectedView : activity.groupTagView.getTagViews()) {
            boolean removed = false;
            for (Tag groupTag : tagGroup.getTagBeans()) {
                if (selectedView.getTagbean().getTid().equals(groupTag.getTid())) {
                    activity.groupTagView.removeTagView(selectedView);
                    removed = true;
                    break;
                }
            }
            // The outer loop stops as well, because the chosen list was just changed. As a result,
            // at most one tag is evicted per click.
            if (removed) {
                break;
            }
        }
        // The tag view leaves its own group before joining the chosen group, so it is held by only
        // one of them.
        tagGroup.removeTagView(tagView);
        activity.groupTagView.addTagView(tagView);
        activity.showTagGroups(activity.groupTagView.getTagBeans(), activity.searchView.getQuery() == null ? null : activity.searchView.getQuery().toString());
    }
}
