/*
 * Turns the Enter key in a tag's input field into a committed tag. If the input is valid, it is
 * finished and the change listener, when set, gets onTagAdded with the text. A fresh input tag is
 * then added.
 */
package net.ixvodex.wkddandroid.tag;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Process click on IME's action key.
 */
class TagGroupEditorActionListener implements TextView.OnEditorActionListener {
    final TagGroupEnableClick tagGroup;
    final TagGroupEnableClick.TagView tagView;

    TagGroupEditorActionListener(TagGroupEnableClick.TagView view, TagGroupEnableClick tGroup) {
        tagView = view;
        tagGroup = tGroup;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Requires IME_NULL with a non-null Enter key-down event; the null test guards editor
        // actions sent without a KeyEvent.
        boolean isEnterDown = (actionId == EditorInfo.IME_NULL) &&
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                (event.getAction() == KeyEvent.ACTION_DOWN);
        if (isEnterDown) {
            if (tagView.hasValidInput()) {
                tagView.finishInput();
                if (tagView.group.tagChangeListener != null) {
                    tagView.group.tagChangeListener.onTagAdded(tagView.group, tagView.getText().toString());
                }
                tagView.group.addInputTag();
            }
            // Consumed even for invalid input; any other editor action returns false.
            return true;
        }
        return false;
    }
}
