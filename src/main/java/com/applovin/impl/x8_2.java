// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.subtitle2.SubtitleRenderer;

/**
 * Posted action with one target and a kind; only kind 3 acts, and any other kind returns without
 * effect.
 */
public final class x8_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x8_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The subtitle was removed: the view shows no text.
                ((SubtitleRenderer) target).view.setSubtitleText(null);
                return;
            default:
                return;
        }
    }
}
