/*
 * Runs one view update when executed, as picked by the final kind. For kind 3, target must be a
 * CastWebListener, and the update reaches the view through its presenter. Other kinds do nothing.
 */
package com.facebook.appevents;

import cast.tasks.CastWebListener;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import player2.ZoomView;

/**
 * A step of web casting posted to the presenter handler, chosen by kind. Kind 3 tells the view
 * that the browser page finished playing the media.
 */
public final class h_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            // With kind 3, any target other than a CastWebListener fails this cast.
            CastWebVideoPresenter presenter = ((CastWebListener) target).presenter;
            ZoomView v = (ZoomView) presenter.view;
            // The presenter's view can be null after detaching, and the step is then skipped.
            if (v != null) {
                v.onZoomIn();
            }
        }
    }
}
