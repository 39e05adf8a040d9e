/*
 * Runs one of three deferred actions by type: 0 shows the web browser fragment's empty detail
 * state, 1 posts work for a WebBrowserPresenter through MainThreadPoster, and any other value
 * collapses a Toolbar's action view.
 */
package app.download.ui;

import androidx.appcompat.widget.Toolbar;

import app.log.MainThreadPoster;
import app.log.Logger2;
import com.ironsource.kk_2;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public final class WebAccountRunnable implements Runnable {
    public final int type;
    public final Object target;

    public WebAccountRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((WebBrowserFragment) this.target).showDetailEmpty();
                return;
            case 1: {
                // The presenter is not used directly here; it is only passed, with code 3, to the
                // object posted through MainThreadPoster.
                WebBrowserPresenter presenter = (WebBrowserPresenter) this.target;
                Logger2 log = WebBrowserPresenter.log;
                MainThreadPoster.post(new kk_2(presenter, 3));
                return;
            }
            default: {
                Toolbar toolbar = (Toolbar) this.target;
                // Collapses the expanded action view, if the toolbar has one; otherwise nothing
                // happens.
                toolbar.collapseActionView();
                return;
            }
        }
    }
}
