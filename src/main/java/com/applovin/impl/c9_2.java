// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;

import player2.VolumeView;

/**
 * A Runnable that, for kind 3, reaches a VolumeView through an ImageStateNotifier's presenter;
 * other kinds do nothing.
 */
public class c9_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * target is untyped; kind 3 casts it to ImageStateNotifier.
     */
    public c9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The cast slideshow reached its last image: the screen says so.
                VolumeView view = (VolumeView) ((ImageStateNotifier) target).presenter.view;
                // The presenter may have no view by the time this runs; then nothing is shown.
                if (view != null) {
                    view.showMuteIcon();
                }
                break;
            }
            default:
                break;
        }
    }
}
