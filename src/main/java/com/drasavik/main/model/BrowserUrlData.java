/*
 * A visited URL with its timestamp, parcelled as the url string followed by the long. Its domain
 * is exposed to the history favicon loader.
 */
package com.drasavik.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.thumbnail2.HistoryFavIconLoader;

import app.util.StringUtils;
public class BrowserUrlData implements HistoryFavIconLoader.HistoryFavIconModel, Parcelable {
    public String url;
    public long timestamp;

    @Override
    public String getDomain() {
        // An empty or null url yields a null domain instead of being passed to the host parser.
        return TextUtils.isEmpty(url) ? null : StringUtils.getHost2(url);
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(timestamp);
    }

    public static final Creator<BrowserUrlData> CREATOR = new Creator<BrowserUrlData>() {
        @Override
        public BrowserUrlData createFromParcel(Parcel in) {

            BrowserUrlData m = new BrowserUrlData();
            // The reads mirror writeToParcel: url first, then timestamp. Swapping them would
            // misread the parcel.
            m.url = in.readString();
            m.timestamp = in.readLong();

            return m;
        }

        @Override
        public BrowserUrlData[] newArray(int size) {
            return new BrowserUrlData[size];
        }
    };
}
