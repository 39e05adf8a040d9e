// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.subtitle2.SubtitleSettingsListener;

/**
 * Runnable whose run, for kind 1, reports null settings to the SubtitleSettingsListener in target.
 * Any other kind returns at once.
 */
public final class uh_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * target must be a SubtitleSettingsListener whenever kind is 1, or run throws
     * ClassCastException.
     */
    public uh_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // No video path: there are no saved settings.
                ((SubtitleSettingsListener) target).onSettingsLoaded(null);
                return;
            default:
                return;
        }
    }
}
