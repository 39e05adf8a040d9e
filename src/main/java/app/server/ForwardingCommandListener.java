/*
 * Wraps the slideshow's original listener. NEXT_IMAGE (13) and PREV_IMAGE (14) from the browser
 * move the ImageSlideshow and restart its timer and animation. Every other command, and the two
 * text callbacks, is passed to slideshow.commandListener when one is set.
 */
package app.server;

import org.json.JSONObject;

// 转发listener到原始监听器的CommandListener包装类
    public final class ForwardingCommandListener implements HttpWebPageService.ClientCommandListener {
        public final CastControl.ImageSlideshow slideshow;

        public ForwardingCommandListener(CastControl.ImageSlideshow slideshow) {
            this.slideshow = slideshow;
        }

        @Override
        public void onMediaUrl(String msg) {
            if (slideshow.commandListener != null) {
                slideshow.commandListener.onMediaUrl(msg);
            }
        }

        @Override
        public void onCommand(int cmd, JSONObject jsonObject) {
            // 拦截上一张/下一张命令
            switch (cmd) {
                case 13: // NEXT_IMAGE
                    CastControl.log.debug("Received next image command");
                    slideshow.showNext();
                    return;
                case 14: // PREV_IMAGE
                    CastControl.log.debug("Received previous image command");
                    // At the first image a previous-image request is dropped, matching showNext's
                    // bound at the last image. The index is stepped before showCurrent so that the
                    // new image is the one sent.
                    if (slideshow.index > 0) {
                        slideshow.index--;
                        slideshow.showCurrent();
                        if (slideshow.uiHandler == null) {
                            slideshow.uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                        }
                        slideshow.uiHandler.post(new SlideshowRestartTask(slideshow));
                    }
                    return;
            }
            // 转发所有其他命令到原始监听器
            if (slideshow.commandListener != null) {
                slideshow.commandListener.onCommand(cmd, jsonObject);
            }
        }

        @Override
        public void onStatus(String msg) {
            if (slideshow.commandListener != null) {
                slideshow.commandListener.onStatus(msg);
            }
        }
    }
