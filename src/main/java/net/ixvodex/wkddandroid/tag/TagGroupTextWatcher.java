/*
 * TextWatcher for a tag input field that clears the group's checked tag before each edit, so a tag
 * selected by backspace is released once the user types.
 */
package net.ixvodex.wkddandroid.tag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Uncheck checked tag, when the EditText content changed.
 */
class TagGroupTextWatcher implements TextWatcher {
    final TagGroupEnableClick tagGroup;
    final TagGroupEnableClick.TagView tagView;

    TagGroupTextWatcher(TagGroupEnableClick.TagView view, TagGroupEnableClick tGroup) {
        tagView = view;
        tagGroup = tGroup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the text changes; with no checked tag it does nothing.
        TagGroupEnableClick.TagView checkedTag = tagView.group.getCheckedTag();
        if (checkedTag != null) {
            checkedTag.setChecked(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
