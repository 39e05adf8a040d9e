/*
 * Defers one of six single-argument UI actions as a Runnable, chosen by kind_ when run() executes.
 * Three branches are static calls. The others clear subtitle text, tear down a cast image
 * slideshow and hide a preview activity's chrome.
 */
package app.task;

import com.applovin.impl.c2_2;
import com.applovin.impl.sdk.z_2;
import com.inmobi.media.l1_2;
import com.ironsource.Xa;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import app.log.Logger2;
import app.server.CastControl;
import app.server.HttpWebPageService;
import app.capture.CastServiceHolder;
import app.subtitle2.SubtitleRenderer;

/**
 * Runs one of several UI actions, selected by {@code kind_}.
 */
public final class UiTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    public UiTask(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                l1_2.c((l1_2) arg0);
                break;
            }
            case 1: {
                c2_2.H((c2_2) arg0);
                break;
            }
            case 2: {
                Xa.h((Xa) arg0);
                break;
            }
            case 3: {
                ((SubtitleRenderer) arg0).view.setSubtitleText(null);
                break;
            }
            case 4: {
                CastControl.ImageSlideshow slideshow = ((CastImagePresenter) arg0).imageSession;
                // The slideshow's command listener is read before the fields below are cleared,
                // and it is installed on the running web page service only if it is non-null.
                HttpWebPageService.ClientCommandListener transferred =
                    slideshow.commandListener;
                if (transferred != null) {
                    Logger2 logger2 = CastControl.log;
                    HttpWebPageService service = CastServiceHolder.getInstance().server;
                    // With no service running, only a warning is logged, and the listener is not
                    // installed anywhere.
                    if (service != null) {
                        service.listener = transferred;
                        logger2.debug("Media control listener set successfully");
                    } else {
                        logger2.warnWithException("No running WebPage service to set media "
                                                  + "control listener", null);
                    }
                }
                // Teardown runs in this order: clear the listener, post the animator work to the
                // UI handler only if an animator exists, clear the presenter holder, then send
                // media command 3.
                slideshow.slideshowListener = null;
                if (slideshow.animator != null) {
                    slideshow.uiHandler.post(new z_2(slideshow, 2));
                }
                slideshow.presenterHolder = null;
                CastControl.sendMediaCommand(3);
                break;
            }
            default: {
                // Any kind other than 0 to 4 hides the preview activity's chrome.
                PreviewImageActivity activity = (PreviewImageActivity) arg0;
                Logger2 log = PreviewImageActivity.LOG;
                activity.hideChrome();
                break;
            }
        }
    }
}
