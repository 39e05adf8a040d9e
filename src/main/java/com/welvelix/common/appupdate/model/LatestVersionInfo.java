/*
 * Carries the offered version between components as a Parcelable: writeToParcel flattens the five
 * fields and CREATOR rebuilds a new instance from them. Both must walk the fields in the same
 * order, c, d, h, i, j, because a parcel holds no field names.
 */
package com.welvelix.common.appupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest app version an update dialog offers: c the version name, d the update notes, h the
 * dialog title (empty for the default one), i whether the update is forced, j the banner image url.
 */
public final class LatestVersionInfo implements Parcelable {
    public String c;
    public String[] d;
    public String h;
    public boolean i;
    public String j;

    public static final Creator<LatestVersionInfo> CREATOR = new Creator<LatestVersionInfo>() {
        @Override
        public LatestVersionInfo createFromParcel(Parcel in) {
            LatestVersionInfo info = new LatestVersionInfo();
            info.c = in.readString();
            info.d = in.createStringArray();
            info.h = in.readString();
            // i travels as one byte, and any non-zero byte reads back as true.
            info.i = in.readByte() != 0;
            info.j = in.readString();
            return info;
        }

        @Override
        public LatestVersionInfo[] newArray(int size) {
            return new LatestVersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeStringArray(d);
        dest.writeString(h);
        dest.writeByte((byte) (i ? 1 : 0));
        dest.writeString(j);
    }
}
