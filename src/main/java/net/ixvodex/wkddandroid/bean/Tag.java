/*
 * Holds a tag's fields and makes them Parcelable: writeToParcel writes color, the selection flag
 * as one byte, then tgid, tick, tid and tname, and TagCreator reads them back in that same order.
 * The fields are package-private so TagCreator can fill them directly without setters.
 */
package net.ixvodex.wkddandroid.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    /**
     * Android looks up a public static field with exactly this name to rebuild Tag objects from a
     * Parcel.
     */
    public static final Creator<Tag> CREATOR = new TagCreator();

    String color;
    boolean isSelected;
    String tgid;
    String tick;
    String tid;
    String tname;



    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return color;
    }

    public String getTgid() {
        return tgid;
    }

    public String getTick() {
        return tick;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    /**
     * Changing the write order here without the same change in TagCreator.createFromParcel would
     * shift every later field into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        // The boolean is written as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(tgid);
        dest.writeString(tick);
        dest.writeString(tid);
        dest.writeString(tname);

    }


}
