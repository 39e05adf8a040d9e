/*
 * Main-thread step that runs only while the MainPresenter has a BrowserUrlView. It closes the tab
 * at position through the listener, then shows the next item when count is positive or the menu
 * when count is zero or less.
 */
package app.task3;

import app.log.Logger2;
import app.ui.callback2.BrowserUrlView;
import com.drasavik.main.ui.presenter.MainPresenter;

public final class MainPresenterUpdateTask implements Runnable {
    public final MainPresenter presenter;
    public final BrowserUrlView listener;
    public final int position;
    public final int count;

    public MainPresenterUpdateTask(MainPresenter presenter, BrowserUrlView listener, int position, int count) {
        this.presenter = presenter;
        this.listener = listener;
        this.position = position;
        this.count = count;
    }

    @Override
    public final void run() {
        Logger2 LOG = MainPresenter.LOG;
        BrowserUrlView view = (BrowserUrlView) this.presenter.view;
        // The listener is not called either in this case, so with no view the tab is not closed.
        if (view == null) {
            return;
        }

        listener.closeTab(position);
        if (count > 0) {
            view.showNext();
        } else {
            view.showMenu();
        }
    }
}
