// The player's own merged class under a renamed package (an ExoPlayer player's internal side): only the members its
// callers use.
package lg;

public class h0_2 {
    /** A playback info update sent to the player. */
    public static class d_2 {
        /**
         * The playback info carried; null until set.
         */
        public c1_2 b;
        /** Operation acknowledgements it carries. */
        public int c;
        /** Whether a position discontinuity happened, with its reason e. */
        public boolean d;
        /**
         * Has meaning when d is true.
         */
        public int e;
        /** Whether the play-when-ready change reason g is set. */
        public boolean f;
        /**
         * Has meaning when f is true.
         */
        public int g;
    }
}
