/*
 * Makes the cloud drive's upload button visible once the animation it is attached to ends, whether
 * that animation finished or was cancelled.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final CloudDriveFragment fragment;

    public VisibilityAnimatorListener(CloudDriveFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.uploadFab.setVisibility(View.VISIBLE);
    }
}
