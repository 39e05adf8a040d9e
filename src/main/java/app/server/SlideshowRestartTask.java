/*
 * Restarts the slideshow countdown after an image change. When the slideshow is running and not
 * paused, it cancels any pending advance, schedules the advance a full intervalMs later, and posts
 * startAnimation to the main thread.
 */
package app.server;

// 重新启动幻灯片的Runnable
    public final class SlideshowRestartTask implements Runnable {
        public final CastControl.ImageSlideshow slideshow;

        public SlideshowRestartTask(CastControl.ImageSlideshow slideshow) {
            this.slideshow = slideshow;
        }

        @Override
        public void run() {
            if (slideshow.running && !slideshow.paused) {
                // 定时器版本：重新安排下一次切换
                if (slideshow.handler != null && slideshow.advanceTask != null) {
                    // Removing the callback first leaves a single advance pending, so a manual
                    // skip does not keep an earlier timer that would fire early.
                    slideshow.handler.removeCallbacks(slideshow.advanceTask);
                    slideshow.handler.postDelayed(slideshow.advanceTask, slideshow.intervalMs);
                }
                // 在主线程启动进度动画
                if (slideshow.uiHandler == null) {
                    slideshow.uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                }
                slideshow.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        slideshow.startAnimation();
                    }
                });
            }
        }
    }
