/*
 * Receives the code and name of an emoji picked from the grid.
 */
package net.ixvodex.wkddandroid.adapter;

public interface OnGridItemSelectListener {
    void onItemSelected(int emojiCode, String emojiName);
}
