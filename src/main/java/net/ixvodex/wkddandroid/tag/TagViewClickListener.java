/*
 * Click handler for tag views. In edit mode, a mode-2 tag only clears the current check, a checked
 * tag is deleted, and any other tag becomes the single checked tag. Outside edit mode, the click
 * goes to the group's tag click listener if one is set.
 */
package net.ixvodex.wkddandroid.tag;

import android.view.View;

/**
 * Process click on tag.
 */
class TagViewClickListener implements View.OnClickListener {

    final TagGroupEnableClick group;

    TagViewClickListener(TagGroupEnableClick g) {
        group = g;
    }

    @Override
    public void onClick(View v) {
        // Must only be attached to TagView instances; any other view throws ClassCastException
        // here.
        TagGroupEnableClick.TagView tagView = (TagGroupEnableClick.TagView) v;
        if (group.editMode) {
            if (tagView.mode == 2) {
                TagGroupEnableClick.TagView checkedTagView = group.getCheckedTag();
                if (checkedTagView != null) {
                    checkedTagView.setChecked(false);
                }
            } else if (tagView.checked) {
                // Delete when the TagView checked.
                group.deleteTag(tagView);
            } else {
                TagGroupEnableClick.TagView checkedTagView = group.getCheckedTag();
                if (checkedTagView != null) {
                    checkedTagView.setChecked(false);
                }
                tagView.setChecked(true);
            }
        } else {
            if (group.tagClickListener != null) {
                group.tagClickListener.onTagClick((TagGroupEnableClick.TagView) v);
            }
        }
    }
}
