// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.player.ui.ExoVideoView;

/**
 * Runnable whose run, for kind 3, calls ensureVisible on the ExoVideoView in target. Every other
 * kind returns without action.
 */
public final class yh_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * target must be an ExoVideoView whenever kind is 3, or run throws ClassCastException.
     */
    public yh_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The video has a real size now: the view shows it.
                ((ExoVideoView) target).ensureVisible();
                return;
            default:
                return;
        }
    }
}
