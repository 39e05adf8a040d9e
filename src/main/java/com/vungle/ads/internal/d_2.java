// The app's own merged class under the Vungle (Liftoff) SDK package: only the cases its callers use.
package com.vungle.ads.internal;

/**
 * A Runnable acting only for kind 1, on first as a SubtitleTextView; other kinds return doing
 * nothing.
 */
public class d_2 implements Runnable {
    public Object first;
    /**
     * Public and mutable, so the kind can change between posting and running.
     */
    public int kind;

    public d_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // The player controls are hidden now: the subtitle drag can begin.
            ((com.welvelix.thvideoplayer.ui.view.SubtitleTextView) first).beginDragging();
        }
    }
}
