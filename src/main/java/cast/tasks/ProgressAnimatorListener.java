/*
 * Feeds each frame of the presenter's progress animation into the VolumeView's slide progress bar.
 */
package cast.tasks;

import android.animation.ValueAnimator;

import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import player2.VolumeView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CastImagePresenter owner;

    public ProgressAnimatorListener(CastImagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Logger2 logger = CastImagePresenter.LOG;
        CastImagePresenter owner = this.owner;
        // The cast requires an int-valued animator; a float animator would throw
        // ClassCastException here.
        int progress = (Integer) animator.getAnimatedValue();
        // The pendingAd check only reads a logger and has no effect on progress.
        if (owner.pendingAd != null) {
            Logger2 activityLogger = CastImageActivity.logger;
        }
        VolumeView v = (VolumeView) owner.view;
        // Frames arriving after the view is detached are skipped, not queued.
        if (v != null) {
            v.setSlideProgress(progress);
        }
    }
}
