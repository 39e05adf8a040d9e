// The player's own class under a renamed package (an ExoPlayer playback info): only the members its callers use.
package lg;

import jh.w_2;

public class c1_2 {
    /**
     * a and b are null until set.
     */
    public q1_2 a;
    public w_2 b;
    /** Requested content position in microseconds. */
    public long d;
    /** Position in microseconds. */
    public long r;
}
