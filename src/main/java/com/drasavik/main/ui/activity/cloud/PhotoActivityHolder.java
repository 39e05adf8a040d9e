/*
 * Holds the CloudPhotoViewActivity it was constructed with, as a final reference.
 */
package com.drasavik.main.ui.activity.cloud;

public final class PhotoActivityHolder {

    public final CloudPhotoViewActivity activity;

    public PhotoActivityHolder(CloudPhotoViewActivity cloudPhotoViewActivity) {
        this.activity = cloudPhotoViewActivity;
    }
}
