/*
 * Album record passed between Android components as a Parcelable: writeToParcel flattens its eight
 * fields in a fixed order, and CREATOR builds a fresh instance by reading them back in that same
 * order. toString prints the same fields for logging.
 */
package com.drasavik.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import model.SortParams;
public class Album implements Parcelable {
    public long id;
    public String name;
    public int childFileCount;
    public long coverTaskId;
    public boolean locked;
    public boolean highlight;

    /**
     * These defaults apply to newly built albums; createFromParcel overwrites both with the
     * parcelled values.
     */
    public int sortType = 0;
    public String displayModeGroup = new SortParams().getDisplayModeValue();

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "Album{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", childFileCount=" + childFileCount +
                ", coverTaskId=" + coverTaskId +
                ", locked=" + locked +
                ", sortType=" + sortType +
                ", displayModeGroup='" + displayModeGroup + '\'' +
                ", highlight=" + highlight +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(childFileCount);
        dest.writeLong(coverTaskId);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (locked ? 1 : 0));
        // The write order here must match createFromParcel exactly, because Parcel reads are
        // positional; adding a field to only one method shifts every later read.
        dest.writeInt(sortType);
        dest.writeString(displayModeGroup);
        dest.writeByte((byte) (highlight ? 1 : 0));
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {

            Album m = new Album();
            m.id = in.readLong();
            m.name = in.readString();
            m.childFileCount = in.readInt();
            m.coverTaskId = in.readLong();
            m.locked = in.readByte() != 0;
            m.sortType = in.readInt();
            m.displayModeGroup = in.readString();
            m.highlight = in.readByte() != 0;

            return m;
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
