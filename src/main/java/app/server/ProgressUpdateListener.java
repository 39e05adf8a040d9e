/*
 * Copies each value of the slideshow's ValueAnimator, which runs 0 to 100 over intervalMs, into
 * the slide progress of the image presenter's VolumeView. The update is skipped when no presenter
 * holder or view is attached.
 */
package app.server;

import android.animation.ValueAnimator;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import player2.VolumeView;

// 动画更新监听器：更新VolumeView的进度
    public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final CastControl.ImageSlideshow slideshow;

        public ProgressUpdateListener(CastControl.ImageSlideshow slideshow) {
            this.slideshow = slideshow;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast to Integer holds because ImageSlideshow builds the animator with ofInt.
            int progress = (Integer) animation.getAnimatedValue();
            if (slideshow.presenterHolder != null) {
                CastImagePresenter presenter = (CastImagePresenter) slideshow.presenterHolder.presenter;
                VolumeView volumeView = (VolumeView) presenter.view;
                if (volumeView != null) {
                    volumeView.setSlideProgress(progress);
                }
            }
        }
    }
