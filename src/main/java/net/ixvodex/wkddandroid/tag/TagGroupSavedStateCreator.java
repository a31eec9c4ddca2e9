package net.ixvodex.wkddandroid.tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for {@link TagGroup.SavedState}.
 */
final class TagGroupSavedStateCreator implements Parcelable.Creator<TagGroup.SavedState> {
    @Override
    public TagGroup.SavedState createFromParcel(Parcel source) {
        // Rebuilds the state from the parcel; reads must follow the order in which SavedState
        // writes its fields.
        return new TagGroup.SavedState(source);
    }

    @Override
    public TagGroup.SavedState[] newArray(int size) {
        return new TagGroup.SavedState[size];
    }
}
