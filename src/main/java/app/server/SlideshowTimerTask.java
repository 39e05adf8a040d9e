/*
 * One step of a running slideshow, posted on slideshow.handler. It shows the next image and
 * reposts itself after intervalMs, wraps to the first image when loop is set, and otherwise stops
 * the slideshow, resets progress and notifies the UI twice.
 */
package app.server;

import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;
import com.applovin.impl.c9_2;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import player2.VolumeView;

// 定时器任务：每间隔时显示下一张图片
    public final class SlideshowTimerTask implements Runnable {
        public final CastControl.ImageSlideshow slideshow;

        public SlideshowTimerTask(CastControl.ImageSlideshow slideshow) {
            this.slideshow = slideshow;
        }

        @Override
        public void run() {
            // Stopping or pausing the slideshow makes a queued run return without reposting, which
            // ends the cycle.
            if (!slideshow.running || slideshow.paused) return;

            if (slideshow.index < slideshow.images.size() - 1) {
                // showNext also posts a SlideshowRestartTask, which removes pending advanceTask
                // runs and reposts advanceTask, so the repost made here may be replaced by that
                // one.
                slideshow.showNext();
                // 定时器版：安排下一次切换
                slideshow.handler.postDelayed(this, slideshow.intervalMs);
                // 启动进度动画
                slideshow.startAnimation();
            } else if (slideshow.loop) {
                // Setting index to -1 lets showNext's bound check pass and step to 0, so after the
                // last of 4 images the show returns to the first.
                slideshow.index = -1;
                slideshow.showNext();
                slideshow.handler.postDelayed(this, slideshow.intervalMs);
                slideshow.startAnimation();
            } else {
                // 幻灯片结束
                slideshow.running = false;
                // With running false, any run still queued on the handler returns at its first
                // check.
                slideshow.paused = false;
                // 停止定时器和动画
                if (slideshow.handler != null && slideshow.advanceTask != null) {
                    slideshow.handler.removeCallbacks(slideshow.advanceTask);
                }
                // The animator is ended and the view's progress set to 0, so the bar does not stay
                // at a partial value.
                if (slideshow.animator != null) slideshow.animator.end();
                if (slideshow.presenterHolder != null) {
                    CastImagePresenter presenter = (CastImagePresenter) slideshow.presenterHolder.presenter;
                    VolumeView volumeView = (VolumeView) presenter.view;
                    if (volumeView != null) {
                        volumeView.setSlideProgress(0);
                    }
                }
                // 通知 UI 层：幻灯片已结束
                if (slideshow.slideshowListener != null) {
                    slideshow.slideshowListener.notifyState(false);
                }
                // 通知 UI 层：幻灯片播放结束
                if (slideshow.slideshowListener != null) {
                    final ImageStateNotifier notifier = slideshow.slideshowListener;
                    notifier.presenter.mainHandler2.post(new c9_2(notifier, 3));
                }
            }
        }
    }
