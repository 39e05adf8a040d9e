/*
 * Parcelable carrier for a text string and a Player; only the text goes into and comes out of a
 * parcel, so a TvData rebuilt by CREATOR has a null player.
 */
package com.welvelix.thvideoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import videoplayer.api.Player;

public class TvData implements Parcelable {
    public String text;
    public Player player;

    public TvData() {
    }

    public TvData(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        // Only one field is written, and createFromParcel reads exactly one string back, so both
        // sides must change together.
        parcel.writeString(this.text);
    }

    public static final Creator<TvData> CREATOR = new Creator() {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            TvData tvData = new TvData(0);
            tvData.text = parcel.readString();
            return tvData;
        }

        @Override
        public final Object[] newArray(int i) {
            return new TvData[i];
        }
    };
}
