/*
 * Hides the cloud drive upload button with a 250 ms shrink when the list scrolls down, and grows
 * it back when the list scrolls up. Scroll steps no larger than the threshold are ignored, and so
 * are steps that come while the fragment is detached or in edit mode.
 */
package app.download.ui;

import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.util.DimenUtils;

public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final CloudDriveFragment fragment;
    // Minimum vertical scroll distance that toggles the floating button
    public final float threshold = DimenUtils.dpToPx(4.0f);

    public FabScrollListener(CloudDriveFragment cloudFileFragment) {
        this.fragment = cloudFileFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        // Example: if the threshold comes to 8 px, a dy of 5 changes nothing, a dy of 12 hides the
        // button and a dy of -12 shows it.
        if (Math.abs(dy) > this.threshold) {
            CloudDriveFragment cloudFileFragment = this.fragment;
            if (dy > 0) {
                // Here a detached fragment or edit mode skips the animation, so the button keeps
                // its current scale.
                if (cloudFileFragment.getActivity() != null && !cloudFileFragment.editMode) {
                    cloudFileFragment.uploadFab.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(250L).scaleX(0.0f)
                            .scaleY(0.0f).setListener(new FabHideAnimatorListener(cloudFileFragment));
                    return;
                }
            } else if (cloudFileFragment.getActivity() != null && !cloudFileFragment.editMode) {
                cloudFileFragment.uploadFab.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(250L).scaleX(1.0f)
                        .scaleY(1.0f).setListener(new FabShowAnimatorListener(cloudFileFragment));
            }
        }
    }
}
