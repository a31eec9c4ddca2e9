/*
 * Long-click handler whose result depends only on the tag mode: true, consuming the long press,
 * unless the mode is 2.
 */
package net.ixvodex.wkddandroid.tag;

import android.view.View;

/**
 * Process long click.
 */
class TagGroupLongClickListener implements View.OnLongClickListener {
    final TagGroupEnableClick tagGroup;
    final TagGroupEnableClick.TagView tagView;
    final int mode;

    TagGroupLongClickListener(TagGroupEnableClick.TagView view, TagGroupEnableClick tGroup, int tagMode) {
        tagView = view;
        tagGroup = tGroup;
        mode = tagMode;
    }

    @Override
    public boolean onLongClick(View v) {
        return mode != 2;
    }
}
