package net.ixvodex.wkddandroid.tag;

import android.view.View;

/**
 * Process long click.
 */
class TagGroupLongClickListener implements View.OnLongClickListener {
    final TagGroup tagGroup;
    final TagGroup.TagView tagView;
    final int mode;

    TagGroupLongClickListener(TagGroup.TagView view, TagGroup tGroup, int tagMode) {
        tagView = view;
        tagGroup = tGroup;
        mode = tagMode;
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes every long click except in mode 2, where the release can still deliver a normal
        // click.
        return mode != 2;
    }
}
