/*
 * Rebuilds a Tag by reading its six values in the exact order Tag.writeToParcel writes them, and
 * allocates typed Tag arrays when a Parcel holds several.
 */
package net.ixvodex.wkddandroid.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<Tag> {
    @Override
    public Tag createFromParcel(Parcel in) {
        Tag tag = new Tag();
        tag.color = in.readString();
        tag.isSelected = in.readByte() != 0;
        tag.tgid = in.readString();
        tag.tick = in.readString();
        tag.tid = in.readString();
        tag.tname = in.readString();
        return tag;
    }

    @Override
    public Tag[] newArray(int size) {
        return new Tag[size];
    }
}
