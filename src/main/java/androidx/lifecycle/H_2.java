package androidx.lifecycle;

/**
 * The app process's lifecycle under a second name: i is the same instance as d0_2.i.
 */
public final class H_2 {
    public static final d0_2 i = d0_2.i;

    private H_2() {
    }
}
