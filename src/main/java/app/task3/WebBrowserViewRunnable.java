/*
 * Sets the detail tab of the web browser presenter's view to the stored state, and does nothing
 * when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.log.Logger2;
import app.ui.callback2.DetailView;

public final class WebBrowserViewRunnable implements Runnable {
    public final WebBrowserPresenter presenter;
    /**
     * The value passed unchanged to setDetailTab each time this runs.
     */
    public final int state;

    public WebBrowserViewRunnable(WebBrowserPresenter presenter, int state) {
        this.presenter = presenter;
        this.state = state;
    }

    @Override
    public final void run() {
        Logger2 logger = WebBrowserPresenter.log;

        DetailView view = (DetailView) this.presenter.view;
        if (view != null) {
            view.setDetailTab(state);
        }
    }
}
