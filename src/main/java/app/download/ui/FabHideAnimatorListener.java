/*
 * Listens to the upload button's hide animation and sets the button to GONE when it ends, so the
 * shrunk button takes no space and no clicks.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the shrunk upload button out of the way once its hide animation ends.
 */
public final class FabHideAnimatorListener extends AnimatorListenerAdapter {
    public final CloudDriveFragment fragment;

    public FabHideAnimatorListener(CloudDriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The fragment may have lost its button by the time the animation ends.
        if (fragment.uploadFab != null) {
            fragment.uploadFab.setVisibility(View.GONE);
        }
    }
}
