/*
 * Listens to the upload button's show animation and makes the button VISIBLE as the animation
 * starts, because a GONE view would not draw the growth.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Brings the upload button back before its show animation grows it.
 */
public final class FabShowAnimatorListener extends AnimatorListenerAdapter {
    public final CloudDriveFragment fragment;

    public FabShowAnimatorListener(CloudDriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Skips when the fragment no longer has its button.
        if (fragment.uploadFab != null) {
            fragment.uploadFab.setVisibility(View.VISIBLE);
        }
    }
}
