/*
 * Parcelable.Creator the platform uses to restore a tag group's SavedState; it delegates to the
 * Parcel constructor and makes arrays of the requested size.
 */
package net.ixvodex.wkddandroid.tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for {@link TagGroupEnableClick.SavedState}.
 */
final class TagGroupSavedStateCreator implements Parcelable.Creator<TagGroupEnableClick.SavedState> {
    @Override
    public TagGroupEnableClick.SavedState createFromParcel(Parcel source) {
        return new TagGroupEnableClick.SavedState(source);
    }

    @Override
    public TagGroupEnableClick.SavedState[] newArray(int size) {
        return new TagGroupEnableClick.SavedState[size];
    }
}
