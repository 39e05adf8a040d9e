// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package lx;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;

/** Reports the playback to the platform's media metrics session. */
public final class j_2 {
    public final PlaybackSession session;

    public j_2(PlaybackSession session) {
        this.session = session;
    }

    public static void g(j_2 listener, TrackChangeEvent event) {
        listener.session.reportTrackChangeEvent(event);
    }

    public static void h(j_2 listener, PlaybackMetrics metrics) {
        listener.session.reportPlaybackMetrics(metrics);
    }

    public static void i(j_2 listener, NetworkEvent event) {
        listener.session.reportNetworkEvent(event);
    }
}
