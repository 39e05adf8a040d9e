// The player's own class under a renamed package (an ExoPlayer media period id): only the members its callers use.
package jh;

public class w_2 {
    public Object a;
    /** Ad group index, or -1. */
    public int b = -1;

    /** Whether this period is an ad. */
    public boolean a() {
        // Any value but -1 counts as an ad, including 0, so a newly built instance returns false.
        return b != -1;
    }
}
