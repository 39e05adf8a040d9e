/*
 * Overrides only onVideoEnd, writing a line to the ads debug screen's log before the base callback
 * runs; the other video events keep the default behaviour.
 */
package videoads;

import com.google.android.gms.ads.VideoController;
import com.velvotra.director.activity.AdsDebugActivity;

/**
 * Logs the playback of a native ad's video on the ads debug screen.
 */
public final class AdVideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        AdsDebugActivity.log.debug("Video status: Video playback has ended.");
        super.onVideoEnd();
    }
}
