// The player's own merged class under a renamed package (an ExoPlayer player): only the members its callers use.
package lg;

import java.util.ArrayList;
import java.util.List;

public class b0_2 {
    /** Holds the timeline of one media source in the playlist. */
    public static class d_2 {
        /**
         * Null until the entry is given a timeline.
         */
        public q1_2 b;
    }

    /** Pending operation acknowledgements. */
    public int H;
    /** Discontinuity reason of the pending update. */
    public int I;
    /** Whether a position discontinuity is pending. */
    public boolean J;
    /** Play-when-ready change reason. */
    public int K;
    /**
     * Y is its only writer here.
     */
    public c1_2 j0;
    /** Masked window index, or -1. */
    public int k0;
    /** Masked window position in milliseconds. */
    public long l0;
    /** The media sources of the playlist (d_2). */
    public final List o = new ArrayList();
    /**
     * Created once and final, so callers can reuse it as the period that q1_2.g fills.
     */
    public final q1_2.b_2 n = new q1_2.b_2();

    /** Takes the new playback info as the player's current one. */
    public void Y(c1_2 playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
                  boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
                  long discontinuityWindowStartPositionUs, int mediaItemTransitionReason,
                  boolean repeatCurrentMediaItem) {
        // Stores the reference, not a copy, so later changes to playbackInfo's fields show through
        // j0.
        this.j0 = playbackInfo;
    }
}
