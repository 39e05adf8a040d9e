/*
 * Kind 0 clears pendingItem on the WebBrowserPresenter held in a WebBrowserHolder and calls
 * showDetailList with null, but only when a DetailView is attached. Any other kind finishes the
 * DownloadFromAppTipsActivity passed as target.
 */
package app.task3;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.ui.callback2.DetailView;

public final class WebBrowserTipsTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The parameter order is target then kind, the reverse of the field declarations.
     */
    public WebBrowserTipsTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebBrowserPresenter presenter = ((WebBrowserHolder) this.target).presenter;
                DetailView view = (DetailView) presenter.view;
                if (view == null) {
                } else {
                    presenter.pendingItem = null;
                    // Here showDetailList receives null, in contrast to the session parts that
                    // WebBrowserLicenseTask kind 0 passes.
                    view.showDetailList(null);
                }
                return;
            }
            default: {
                ((DownloadFromAppTipsActivity) this.target).finish();
            }
        }
    }
}
