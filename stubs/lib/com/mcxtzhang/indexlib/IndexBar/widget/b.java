package com.mcxtzhang.indexlib.IndexBar.widget;

/**
 * Stand-in for the SuspensionIndexBar library's IndexBar.onIndexPressedListener.
 */
public interface b {

    /** onIndexPressed: the finger is on the letter at index. */
    void a(int index, String text);

    /** onMotionEventEnd: the finger was lifted. */
    void a();
}
