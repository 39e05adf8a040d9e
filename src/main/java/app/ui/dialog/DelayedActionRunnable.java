/*
 * Runs one deferred action chosen by kind. Kind 0 smooth-scrolls a SelectAlbumDialogFragment's
 * album list to a position. Every other kind starts a cast image slideshow at a position on a
 * CastImagePresenter. The constructor takes position first, then kind, then target.
 */
package app.ui.dialog;

import app.log.Logger2;
import app.server.CastControl;
import app.server.ForwardingCommandListener;
import app.server.HttpWebPageService;
import app.capture.CastServiceHolder;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;
import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    public DelayedActionRunnable(int position, int type, Object target) {
        this.kind = type;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SelectAlbumDialogFragment selectAlbumDialogFragment = (SelectAlbumDialogFragment) this.target;
                if (!selectAlbumDialogFragment.isDetached()) {
                    selectAlbumDialogFragment.albumRecyclerView.smoothScrollToPosition(this.position);
                    return;
                }
                return;
            default:
                CastImagePresenter castImagePresenter = (CastImagePresenter) this.target;
                CastControl.ImageSlideshow imageSlideshow = castImagePresenter.imageSession;
                ImageStateNotifier imageStateNotifier = new ImageStateNotifier(castImagePresenter);
                // The requested position is clamped into the list: with 5 images, position 9
                // becomes 4 and -2 becomes 0; with no images size is -1, so the index ends at 0.
                int size = imageSlideshow.images.size() - 1;
                imageSlideshow.index = Math.max(0, Math.min(this.position, size));
                imageSlideshow.slideshowListener = imageStateNotifier;
                HttpWebPageService httpWebPageService = CastServiceHolder.getInstance().server;
                if (httpWebPageService != null) {
                    // The server's current listener is kept as the slideshow's commandListener
                    // before a ForwardingCommandListener wrapping the slideshow replaces it.
                    imageSlideshow.commandListener = httpWebPageService.listener;
                    ForwardingCommandListener forwardingCommandListener = new ForwardingCommandListener(imageSlideshow);
                    Logger2 logger2 = CastControl.log;
                    // The server is read from the holder a second time, and a missing one is only
                    // logged.
                    HttpWebPageService httpWebPageService2 = CastServiceHolder.getInstance().server;
                    if (httpWebPageService2 != null) {
                        httpWebPageService2.listener = forwardingCommandListener;
                        logger2.debug("Media control listener set successfully");
                    } else {
                        logger2.warnWithException("No running WebPage service to set media control listener", null);
                    }
                }
                // The slideshow is shown even when no server is running, in which case no listener
                // was swapped.
                imageSlideshow.showCurrent();
                return;
        }
    }
}
