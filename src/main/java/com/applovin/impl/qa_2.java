// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * Acts only for kind 2; other kinds return without touching the target.
 */
public final class qa_2 implements Runnable {
    public final Object target;
    public final int kind;

    public qa_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The subtitle view had no laid-out parent yet: it tries again.
                ((SubtitleTextView) target).ensureBottomPosition();
                return;
            default:
                return;
        }
    }
}
