/*
 * Parcelable bag of public fields that describes one launch of a feedback screen. The Parcel
 * constructor and writeToParcel move the fields in one fixed order, and CREATOR lets the platform
 * rebuild the object from a parcel.
 */
package com.welvelix.feedback.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Launch parameters of the feedback screens, passed under the "param" extra.
 */
public final class FeedbackParam implements Parcelable {
    public String[] feedbackTypes;
    public String content;
    public String title;
    public boolean inputOptional;
    public boolean showRate;
    public String rateText;
    public String typeName;
    public String subject;
    public String source;
    public String email;
    public Bundle extras;

    public FeedbackParam() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding or moving a field on
     * one side only shifts every later value.
     */
    public FeedbackParam(Parcel in) {
        feedbackTypes = in.createStringArray();
        content = in.readString();
        title = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any non-zero value reads back as
        // true.
        inputOptional = in.readInt() != 0;
        showRate = in.readInt() != 0;
        rateText = in.readString();
        typeName = in.readString();
        subject = in.readString();
        source = in.readString();
        email = in.readString();
        // The class's own loader is given so that values of app classes inside the bundle can be
        // unmarshalled.
        extras = in.readBundle(FeedbackParam.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(feedbackTypes);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeInt(inputOptional ? 1 : 0);
        dest.writeInt(showRate ? 1 : 0);
        dest.writeString(rateText);
        dest.writeString(typeName);
        dest.writeString(subject);
        dest.writeString(source);
        dest.writeString(email);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackParam> CREATOR = new Creator<FeedbackParam>() {
        @Override
        public FeedbackParam createFromParcel(Parcel in) {
            return new FeedbackParam(in);
        }

        @Override
        public FeedbackParam[] newArray(int size) {
            return new FeedbackParam[size];
        }
    };
}
