// The player's own class under a renamed package (an ExoPlayer playlist timeline): only the members its callers use.
package lg;

/**
 * Still abstract: p and g from q1_2 are left to subclasses.
 */
public abstract class g1_2 extends q1_2 {
    /** The timelines of the playlist's media sources. */
    public q1_2[] i;
}
