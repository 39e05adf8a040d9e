/*
 * Parcelable description of a playable item. The uri, five strings and the extras bundle are
 * written and read in one fixed order, while headers and cookies stay only in the live object and
 * are lost once it is rebuilt from a parcel.
 */
package com.welvelix.thvideoplayer.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * One item handed to the video player: its URI and what is known of it (name, path, MIME type,
 * thumbnail, media info, extras). Passed in intents and arguments as "url_data" / "url_data_list".
 */
public class UriData implements Parcelable {
    public Uri uri;
    public String name;
    public String path;
    public String mimeType;
    public String thumbnailPath;
    public String mediaInfo;
    /**
     * extras is never null on a new or unparcelled object: it starts as an empty bundle, and a
     * null read is replaced by one.
     */
    public Bundle extras = new Bundle();
    /** Request headers and cookies for a web URI (PreviewVideoActivity's list); not parcelled. */
    public HashMap<String, String> headers;
    public List<HttpCookie> cookies;

    public UriData() {
    }

    public UriData(Uri uri) {
        this.uri = uri;
    }

    protected UriData(Parcel in) {
        // The read order here must mirror writeToParcel exactly: uri, the five strings, then
        // extras.
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        path = in.readString();
        mimeType = in.readString();
        thumbnailPath = in.readString();
        mediaInfo = in.readString();
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        extras = bundle != null ? bundle : new Bundle();
    }

    public static final Creator<UriData> CREATOR = new Creator<UriData>() {
        @Override
        public UriData createFromParcel(Parcel in) {
            return new UriData(in);
        }

        @Override
        public UriData[] newArray(int size) {
            return new UriData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on so the Uri is written with the caller's parcel flags.
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(thumbnailPath);
        dest.writeString(mediaInfo);
        dest.writeBundle(extras);
    }
}
