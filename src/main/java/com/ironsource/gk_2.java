// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.os.Bundle;

import app.download.ui.DownloadFromAppFragment;
import cast2.ThinkCastController;
import videoplayer.api.Consumer2;

/**
 * One class serves two callbacks: the fragment constructor feeds onFragmentResult and the cast
 * constructor feeds accept, and each method casts first to its own type, so calling the other one
 * throws ClassCastException.
 */
public class gk_2 implements androidx.fragment.app.FragmentResultListener, Consumer2 {
    public Object first;

    public gk_2(DownloadFromAppFragment p0) {
        this.first = p0;
    }

    public gk_2(ThinkCastController p0) {
        this.first = p0;
    }

    /**
     * The detecting dialog of the download-from-app tab was cancelled ("request_cancel"): the
     * pending detection stops and the page stops loading.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        DownloadFromAppFragment fragment = (DownloadFromAppFragment) first;
        // The delayed task is cancelled before the WebView stops; the null checks let this run
        // when the browser area or its WebView is null.
        fragment.cancelDelayedTask();
        if (fragment.browserArea != null && fragment.browserArea.webView != null) {
            fragment.browserArea.webView.stopLoading();
        }
    }

    /**
     * The cast device's volume (0 to 1) is known: it is lowered by 0.07, not below 0.
     */
    @Override
    public void accept(Object value) {
        ThinkCastController controller = (ThinkCastController) first;
        // Example: a volume of 0.05 gives max(0, -0.02) = 0, and 0.5 gives 0.43. value must be a
        // Float, or the cast throws; a null value throws NullPointerException on unboxing.
        controller.setVolume(Math.max(0f, (Float) value - 0.07f), new com.google.android.gms.internal.ads.n_2());
    }
}
