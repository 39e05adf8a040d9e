/*
 * Runs a deferred layout request on a SubtitleSheetView for kind 4; any other kind does nothing.
 */
package com.applovin.impl.sdk;

import app.player.ui.SubtitleSheetView;

/**
 * Posted work, chosen by kind. 4: the subtitle sheet lays itself out again once its portrait
 * divider shows.
 */
public final class i0_2 implements Runnable {

    public final Object target;
    public final int kind;

    public i0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With kind 4, target must be a SubtitleSheetView or the cast throws ClassCastException.
        if (kind == 4) {
            ((SubtitleSheetView) target).requestLayout();
        }
    }
}
