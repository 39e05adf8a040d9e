package app.task;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.cast.VideoViewFragment;

import com.applovin.impl.n4_2;
import com.inmobi.media.A0;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class LifecycleRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LifecycleRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind decides which type target is cast to. A wrong pairing throws ClassCastException
        // when run.
        switch (kind) {
            case 0:
                A0.a((A0) target);
                return;
            case 1:
                n4_2.k((n4_2) target);
                return;
            case 2:
                com.mbridge.msdk.config.component.common.network.retry.c_2.c((com.mbridge.msdk.config.component.common.network.retry.c_2) target);
                return;
            case 3:
                {
                    // Asks for a new pass of window insets on the fragment's root view.
                    View rootView = ((VideoViewFragment) target).rootView;
                    ViewCompat.requestApplyInsets(rootView);
                    return;
                }
            default:
                // With any other kind, target must be the floating layout, just added to its
                // window: it is put inside the screen once it has a size.
                BackgroundAudioInAppFloatingRootLayout.updatePosition((BackgroundAudioInAppFloatingRootLayout) target);
                return;
        }
    }
}
