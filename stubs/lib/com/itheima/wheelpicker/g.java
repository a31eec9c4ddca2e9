package com.itheima.wheelpicker;

/**
 * Stand-in for the WheelPicker library's WheelPicker.OnItemSelectedListener.
 */
public interface g {

    /** onItemSelected: the user moved the wheel to the item data at position. */
    void a(WheelPicker picker, Object data, int position);
}
