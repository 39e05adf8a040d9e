/*
 * Parcelable record of one local file, used to pass it between screens. writeToParcel and
 * CREATOR.createFromParcel handle the same twelve fields in the same order with matching types. A
 * field added to one must be added to the other at the same place, or every field after it is read
 * wrongly. The string fields may be null, since Parcel writes and reads null strings.
 */
package com.drasavik.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local file as the bottom menu and the local video list show it.
 */
public final class BottomMenuDataModel implements Parcelable {
    /** The file's row id in the media store, 0 when it has none. */
    public long id;
    public int type;
    /** When the file was last changed, in milliseconds; 0 when it no longer exists. */
    public long lastModified;
    public String title;
    public String filePath;
    public String mimeType;
    /** 1 for an image, 2 for a video, anything else for other files. */
    public int mediaType;
    /** Duration in milliseconds; 0 or less when unknown. */
    public long duration;
    /** The duration as shown, or empty when unknown. */
    public String durationText;
    /** The video's height in pixels, 0 when unknown. */
    public int resolution;
    /** The page the file was downloaded from, if any. */
    public String originalUrl;
    public String thumbnailUrl;

    public BottomMenuDataModel() {
    }

    /** Passed in a bundle to the file details dialog. */
    public static final Creator<BottomMenuDataModel> CREATOR = new Creator<BottomMenuDataModel>() {
        @Override
        public BottomMenuDataModel createFromParcel(Parcel in) {
            BottomMenuDataModel model = new BottomMenuDataModel();
            // Reads in writeToParcel's exact order: long, int, long, three strings, int, long,
            // string, int, then two strings.
            model.id = in.readLong();
            model.type = in.readInt();
            model.lastModified = in.readLong();
            model.title = in.readString();
            model.filePath = in.readString();
            model.mimeType = in.readString();
            model.mediaType = in.readInt();
            model.duration = in.readLong();
            model.durationText = in.readString();
            model.resolution = in.readInt();
            model.originalUrl = in.readString();
            model.thumbnailUrl = in.readString();
            return model;
        }

        @Override
        public BottomMenuDataModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new BottomMenuDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in createFromParcel too.
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeLong(lastModified);
        dest.writeString(title);
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeInt(mediaType);
        dest.writeLong(duration);
        dest.writeString(durationText);
        dest.writeInt(resolution);
        dest.writeString(originalUrl);
        dest.writeString(thumbnailUrl);
    }
}
