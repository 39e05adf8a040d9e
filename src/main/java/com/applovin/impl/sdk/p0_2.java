// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Runnable chosen by kind. Only 3 does anything: it runs layoutAtPosition again on a
 * SubtitleTextView target.
 */
public final class p0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // After a rotation the subtitle is laid out again in the new parent size.
                ((SubtitleTextView) target).layoutAtPosition();
                return;
            // Any other kind returns without touching target, so the type of target matters only
            // for kind 3.
            default:
                return;
        }
    }
}
