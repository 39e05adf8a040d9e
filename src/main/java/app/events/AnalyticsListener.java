/*
 * Forwards each player metric, error, track change, network and state event straight to the
 * android.media.metrics PlaybackSession that the listener was built with. That API exists from
 * Android 12 (API 31) on. The static methods take the listener explicitly and do nothing else, so
 * any ordering or throttling of events is up to the callers.
 */
package app.events;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/**
 * Reports playback metrics and errors to the system's media metrics session.
 */
public final class AnalyticsListener {
    /**
     * The one session that all five report methods write to.
     */
    public final PlaybackSession playbackSession;

    public AnalyticsListener(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }

    public static void reportPlaybackMetrics(AnalyticsListener listener, PlaybackMetrics metrics) {
        listener.playbackSession.reportPlaybackMetrics(metrics);
    }

    public static void reportPlaybackError(AnalyticsListener listener, PlaybackErrorEvent event) {
        listener.playbackSession.reportPlaybackErrorEvent(event);
    }

    public static void reportTrackChange(AnalyticsListener listener, TrackChangeEvent event) {
        listener.playbackSession.reportTrackChangeEvent(event);
    }

    public static void reportNetworkEvent(AnalyticsListener listener, NetworkEvent event) {
        listener.playbackSession.reportNetworkEvent(event);
    }

    public static void reportPlaybackStateEvent(AnalyticsListener listener, PlaybackStateEvent event) {
        listener.playbackSession.reportPlaybackStateEvent(event);
    }
}
