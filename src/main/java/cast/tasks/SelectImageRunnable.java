/*
 * Jumps the presenter's image slideshow to one index, shows that image, then posts a
 * SlideshowRestartTask on the main thread.
 */
package cast.tasks;

import android.os.Handler;
import android.os.Looper;

import app.server.CastControl;
import app.server.SlideshowRestartTask;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

public final class SelectImageRunnable implements Runnable {
    public final CastImagePresenter owner;
    public final int index;

    public SelectImageRunnable(CastImagePresenter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        CastControl.ImageSlideshow it = this.owner.imageSession;
        int target = this.index;
        // Out-of-range indices are dropped silently: with 5 images only 0 to 4 are accepted, so 5
        // or -1 changes nothing.
        if (target < 0) {
            return;
        }
        if (target >= it.images.size()) {
            return;
        }
        it.index = target;
        it.showCurrent();
        // The main-thread handler is created on first use and kept on the slideshow for later
        // posts.
        if (it.uiHandler == null) {
            it.uiHandler = new Handler(Looper.getMainLooper());
        }
        it.uiHandler.post(new SlideshowRestartTask(it));
    }
}
