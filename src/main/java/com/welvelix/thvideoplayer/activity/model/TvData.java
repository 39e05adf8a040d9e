/*
 * Carries a text string and a TvInfo between Android components as a Parcelable, but only the text
 * crosses the parcel, so an unparceled copy has a null info.
 */
package com.welvelix.thvideoplayer.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ip.TvInfo;

public class TvData implements Parcelable {

    public static final Creator<TvData> CREATOR = new Creator<TvData>() {
        @Override
        public final TvData createFromParcel(Parcel in) {
            TvData tmp = new TvData(0);
            // Reads the single string in the order writeToParcel writes it.
            tmp.text = in.readString();
            return tmp;
        }

        @Override
        public final TvData[] newArray(int size) {
            return new TvData[size];
        }
    };
    public String text;
    public TvInfo info;

    public TvData() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    /**
     * Ignores its int argument; CREATOR builds instances through it.
     */
    public TvData(int i) {}

}
