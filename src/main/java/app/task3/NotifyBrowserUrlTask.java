/*
 * Passes the browser URL data to the view's openUrl with the fixed arguments 3 and 0. The view is
 * held directly, so no presenter or null lookup happens here.
 */
package app.task3;

import com.drasavik.main.model.BrowserUrlData;
import com.drasavik.main.ui.presenter.MainPresenter;

import app.ui.callback2.BrowserUrlView;

public final class NotifyBrowserUrlTask implements Runnable {
    public final BrowserUrlView view;
    public final BrowserUrlData data;

    public NotifyBrowserUrlTask(BrowserUrlView view, BrowserUrlData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public final void run() {
        MainPresenter.LOG.getClass();
        this.view.openUrl(3, 0, this.data);
    }
}
