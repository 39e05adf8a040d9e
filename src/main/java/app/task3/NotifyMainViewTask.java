/*
 * Calls the view's openUrl with code 2 and the stored position, passing no URL data. The position
 * is narrowed from long to int, so a value beyond the int range wraps.
 */
package app.task3;

import com.drasavik.main.ui.presenter.MainPresenter;

import app.ui.callback2.BrowserUrlView;

public final class NotifyMainViewTask implements Runnable {
    public final BrowserUrlView view;
    public final long position;

    public NotifyMainViewTask(BrowserUrlView view, long position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        MainPresenter.LOG.getClass();
        this.view.openUrl(2, (int) this.position, null);
    }
}
