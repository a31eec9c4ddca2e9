/*
 * Handles backspace in an empty tag input. A first press marks the group's last normal tag as
 * checked, clearing any earlier check. A second press on that checked tag removes it and calls
 * onTagRemoved with its text.
 */
package net.ixvodex.wkddandroid.tag;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * Process backspace key for deleting tag.
 */
class TagGroupKeyListener implements View.OnKeyListener {
    final TagGroupEnableClick tagGroup;
    final TagGroupEnableClick.TagView tagView;

    TagGroupKeyListener(TagGroupEnableClick.TagView view, TagGroupEnableClick tGroup) {
        tagView = view;
        tagGroup = tGroup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && TextUtils.isEmpty
                (tagView.getText().toString())) {
            TagGroupEnableClick.TagView previousTag = tagView.group.getLastNormalTagView();
            if (previousTag != null) {
                // Second press: the tag was checked by an earlier press and is now removed.
                if (previousTag.checked) {
                    tagView.group.removeView(previousTag);
                    if (tagView.group.tagChangeListener != null) {
                        tagView.group.tagChangeListener.onTagRemoved(tagView.group, previousTag.getText().toString());
                    }
                } else {
                    TagGroupEnableClick.TagView checkedTag = tagView.group.getCheckedTag();
                    if (checkedTag != null) {
                        checkedTag.setChecked(false);
                    }
                    previousTag.setChecked(true);
                }
                // Handled whenever a previous tag exists, whichever branch ran.
                return true;
            }
        }
        return false;
    }
}
