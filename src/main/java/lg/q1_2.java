// The player's own class under a renamed package (an ExoPlayer timeline): only the members its callers use.
package lg;

public abstract class q1_2 {
    /** A period of the timeline. */
    public static class b_2 {
        /** Position in the window in microseconds. */
        public long e;
    }

    /** Whether the timeline is empty. */
    public abstract boolean p();

    /** Fills period with the period whose uid is given and returns it. */
    public abstract b_2 g(Object uid, b_2 period);
}
