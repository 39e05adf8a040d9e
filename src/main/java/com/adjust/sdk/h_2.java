// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import app.videoplayer.FullScreenVideoController;

/**
 * A Runnable that dispatches on kind; only 6 acts, and then target must be a
 * FullScreenVideoController.
 */
public final class h_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // A target of any other class makes the cast throw ClassCastException when this runs.
            case 6:
                // A video with both loop points set shows its A-B loop view again once laid out.
                ((FullScreenVideoController) target).showAbLoopView();
                return;
            // Any other kind returns without touching target.
            default:
                return;
        }
    }
}
