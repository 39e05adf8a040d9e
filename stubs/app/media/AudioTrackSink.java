// Stand-in for the player engine's audio track sink (merged into the app, not in the tree): the fields
// that ViewTask's silence-skipping step reads and writes.
package app.media;

public final class AudioTrackSink {
    public long skippedSilenceDurationUs;
    public Listener listener;

    public static final class Listener {
        public Renderer owner;
    }

    public static final class Renderer {
        public boolean silenceSkippedPending;
    }
}
