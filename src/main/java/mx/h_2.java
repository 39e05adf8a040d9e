// The player's own class under a renamed package (a listener holder): only the members its callers use.
package mx;

public class h_2 {
    /**
     * Public and mutable, so callers read and replace it directly; the class adds no logic.
     */
    public io.bidmachine.media3.exoplayer.d_2.a_2 b;
}
