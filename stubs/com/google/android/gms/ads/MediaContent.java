// Stand-in for Google Mobile Ads: a native ad's main media.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaContent {
    @NonNull private final VideoController videoController = new VideoController();
    @Nullable private Drawable mainImage;

    @NonNull
    public VideoController getVideoController() {
        return videoController;
    }

    public boolean hasVideoContent() {
        // Always false here; the real SDK reports whether the ad has video.
        return false;
    }

    @Nullable
    public Drawable getMainImage() {
        return mainImage;
    }

    public void setMainImage(@Nullable Drawable mainImage) {
        this.mainImage = mainImage;
    }
}
