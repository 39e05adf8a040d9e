// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package app.bridge;

import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector;

/** An audio renderer of the player: its sink's errors go to the player's analytics. */
public final class t0_2 {
    /**
     * Not final and never set here; the listener reaches it through this$0.t.
     */
    public AnalyticsCollector t;

    /** The renderer's listener of its audio sink. */
    public final class b_2 {
        /**
         * Binds the listener to its renderer, so sink errors can be handed to that renderer's t.
         */
        public final t0_2 this$0 = t0_2.this;
    }
}
