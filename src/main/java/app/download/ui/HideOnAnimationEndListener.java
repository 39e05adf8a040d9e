/*
 * Hides the cloud drive fragment's upload button (View.GONE) once the animation it is attached to
 * ends, so the button stays visible while the animation runs.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final CloudDriveFragment owner;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.owner.uploadFab.setVisibility(8);
    }

    public HideOnAnimationEndListener(CloudDriveFragment cloudDriveFragment) {
        this.owner = cloudDriveFragment;
    }
}
