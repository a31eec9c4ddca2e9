/*
 * InputConnection wrapper attached to a tag input view that reshapes a one-character backward
 * deletion into a backspace key event pair.
 */
package net.ixvodex.wkddandroid.tag;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Catch backspace after the last EditText.
 */
class TagGroupInputConnection extends InputConnectionWrapper {
    final TagGroupEnableClick.TagView tagView;

    public TagGroupInputConnection(TagGroupEnableClick.TagView view, InputConnection target, boolean
            mutable) {
        super(target, mutable);
        tagView = view;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // When a keyboard deletes one character before the cursor through this call, DEL down and
        // then up are sent instead. All other deletions pass through unchanged.
        if (beforeLength == 1 && afterLength == 0) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                    .KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
