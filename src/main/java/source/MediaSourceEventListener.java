/*
 * Lists the load and format callbacks a media source reports. Every call names the window index
 * and period id it concerns, and that is the pair an EventDispatcher holds fixed.
 */
package source;

/**
 * Told of a media source's events.
 */
public interface MediaSourceEventListener {
    void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void reportLoadFinished(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadInfo loadInfo, MediaLoadData mediaLoadData);

    void reportLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadInfo loadInfo, MediaLoadData mediaLoadData);

    void reportMediaData(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    /** Hands a source's events to its listeners, with the window they are about. */
    final class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;

        /**
         * Both fields are final, so a dispatcher for another window or period needs a new
         * instance.
         */
        public EventDispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
