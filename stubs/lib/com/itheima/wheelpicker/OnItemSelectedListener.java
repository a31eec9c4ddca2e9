package com.itheima.wheelpicker;

/**
 * Stand-in for the WheelPicker library's WheelPicker.OnItemSelectedListener.
 */
public interface OnItemSelectedListener {

    /** The user moved the wheel to the item data at position. */
    void onItemSelected(WheelPicker picker, Object data, int position);
}
