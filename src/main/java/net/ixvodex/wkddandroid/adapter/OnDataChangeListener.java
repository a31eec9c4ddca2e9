/*
 * Single callback interface for being told that data has changed.
 */
package net.ixvodex.wkddandroid.adapter;

public interface OnDataChangeListener {
    void onDataChanged();
}
