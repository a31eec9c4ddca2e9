/*
 * Long-press handler for tags: it consumes the long press for every mode except 2 and returns
 * false for mode 2, leaving the press unhandled.
 */
package net.ixvodex.wkddandroid.tag;

import android.view.View;

/**
 * Process long click.
 */
class TagEnableClickLongClickListener implements View.OnLongClickListener {
    final TagGroupEnableClick group;
    final TagGroupEnableClick.TagView tagView;
    final int mode;

    TagEnableClickLongClickListener(TagGroupEnableClick.TagView view, TagGroupEnableClick tGroup, int tagMode) {
        tagView = view;
        group = tGroup;
        mode = tagMode;
    }

    @Override
    public boolean onLongClick(View v) {
        return mode != 2;
    }
}
