// Stand-in for ExoPlayer (media3), renamed in the app as s4.d_2: the base player: buffered percentage, is playing, pause and seek.
package s4;

/**
 * These are abstract here; BasePlayer implements them.
 */
public abstract class d_2 implements u_2 {
    /** Buffered percentage, 0 to 100. */
    public abstract int g();

    /** Whether it is playing now. */
    public abstract boolean h();

    /** Pauses. */
    public abstract void i();

    /** Seeks to a position in milliseconds. */
    public abstract void j(long positionMs);
}
