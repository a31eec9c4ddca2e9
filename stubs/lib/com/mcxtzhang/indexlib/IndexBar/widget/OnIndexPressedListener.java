package com.mcxtzhang.indexlib.IndexBar.widget;

/**
 * Stand-in for the SuspensionIndexBar library's IndexBar.onIndexPressedListener.
 */
public interface OnIndexPressedListener {

    /** The finger is on the letter at index. */
    void onIndexPressed(int index, String text);

    /** The finger was lifted. */
    void onMotionEventEnd();
}
