// Stand-in for Google Mobile Ads: the video of an ad's media; placeholder media hold no video.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public final class VideoController {
    @Nullable private VideoLifecycleCallbacks videoLifecycleCallbacks;

    /**
     * Stored but never called here, unlike the real SDK, which reports video events.
     */
    public void setVideoLifecycleCallbacks(@Nullable VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    @Nullable
    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return videoLifecycleCallbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
