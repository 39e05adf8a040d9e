/*
 * Runs one of three small actions by kind. Kind 0 shows the browser history on the main
 * presenter's view, and kind 1 reports ErrorCode.MISC to an inventory load callback. Any other
 * kind takes the next queued load from a background web view loader and starts it.
 */
package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.MainPresenter;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;
import app.pridaria.WebMediaDetector;
import app.ui.callback2.BrowserUrlView;

public final class MainPresenterRunnable implements  Runnable {
    public final int kind;
    public final Object owner;

    public MainPresenterRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public MainPresenterRunnable(MainPresenter owner, DownloadTaskData data) {
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainPresenter active = (MainPresenter) this.owner;

        BrowserUrlView  browserView = (BrowserUrlView ) active.view;
        // The history is shown only while the presenter has a view attached.
        if ( browserView != null)
                     browserView.showHistory();
        break;
    case 1:
        ((InventoryLoader.LoadCallback) this.owner).onError(ErrorCode.MISC);
        break;
    default:
        WebMediaDetector.BgWebViewLoader loader = (WebMediaDetector.BgWebViewLoader) this.owner;

        // pendingLoad is overwritten by the polled value, so when the poll yields null it is left
        // null and nothing is loaded.
        loader.pendingLoad = (WebMediaDetector.PendingLoad)loader.queue.poll();
        if (loader.pendingLoad == null) {
        WebMediaDetector.logger.debug("BgWebView. Has no url to load in bg webview");
        } else {
        loader.loadNext();
        }
        break;
    }
    }

}
