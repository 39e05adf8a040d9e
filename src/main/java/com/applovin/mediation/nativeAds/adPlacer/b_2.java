// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.mediation.nativeAds.adPlacer;

import app.player.ui.EqualizerSheetView;
import app.ui.callback2.DownloadItemView;

/**
 * Posted action with one target and a kind; kinds 3 and 5 each cast the target to a different
 * class, and other kinds do nothing.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The download of a cloud video has been queued: the viewer tells it.
                ((DownloadItemView) target).refresh();
                return;
            case 5:
                // After the sheet shows its preset, the band bars follow the equalizer's levels.
                ((EqualizerSheetView) target).syncBandLevels();
                return;
            default:
                return;
        }
    }
}
