// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import app.review.InAppReviewHelper;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Runnable chosen by kind on one target. 5 steps the cast screen back, and every other kind is
 * handled as the review-finished callback.
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                // The cast screen's previous-media request.
                ((CastWebVideoActivity) this.target).playPrevious();
                return;
            // Every kind but 5 lands here, so target must then be a ReviewCallback or the cast
            // throws ClassCastException.
            default:
                // 6: the review flow finished.
                ((InAppReviewHelper.ReviewCallback) this.target).onSuccess();
        }
    }
}
