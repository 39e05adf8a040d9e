// The app's own merged class under androidx.activity: a report of the screen being fully drawn,
// waiting in b until the next frame; a() runs it once.
package androidx.activity;

public final class k_2 {
    /**
     * Null once the report has run, so later calls to a do nothing.
     */
    public Runnable b;

    public k_2(Runnable pending) {
        this.b = pending;
    }

    /** Runs the pending report at most once; if it throws, it stays pending. */
    public static void a(k_2 executor) {
        // The field is read once into a local, and it is cleared only after run returns normally.
        Runnable r = executor.b;
        if (r != null) {
            r.run();
            executor.b = null;
        }
    }
}
