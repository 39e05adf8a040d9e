/*
 * Runs one of two jobs chosen by kind, and casts context and callback to whatever types that job
 * needs. Kind 0 hands a browser history cursor to the presenter's view when a view is attached.
 * Any other kind looks up the advertising ID through Google Play services on the calling thread,
 * then posts a StatusRunnable with code 3 that carries the info and the callback.
 * getAdvertisingIdInfo blocks and may not be called on the main thread, so run() must execute off
 * it.
 */
package app.task3;

import android.content.ContextWrapper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.drasavik.main.ui.presenter.WebBrowserHistoryPresenter;

import ads.interstitial.AdDirector;
import app.data.BrowserHistoryCursor;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.task.StatusRunnable;
import app.ui.callback2.CategoryListener;

import java.io.IOException;

public final class AdIdFetchTask implements Runnable {
    /**
     * Selects the branch in run(): 0 for the history case, and any other value for the advertising
     * ID lookup.
     */
    public final int kind;
    /**
     * Untyped so one class can serve both branches. kind decides whether it is cast to a
     * WebBrowserHistoryPresenter or a ContextWrapper.
     */
    public final Object context;
    /**
     * Cast to a BrowserHistoryCursor for kind 0 and to a Runnable otherwise. In the lookup branch
     * it may be null.
     */
    public final Object callback;

    public AdIdFetchTask(int type, Object contextObj, Object callbackObj) {
        this.kind = type;
        this.context = contextObj;
        this.callback = callbackObj;
    }

    @Override
    public final void run() {
        int action = this.kind;
        Object callback = this.callback;
        Object context = this.context;
        switch (action) {
            case 0:
                WebBrowserHistoryPresenter presenter = (WebBrowserHistoryPresenter) context;
                BrowserHistoryCursor cursor = (BrowserHistoryCursor) callback;
                Logger2 unusedLogger = WebBrowserHistoryPresenter.log;
                // With no view attached, the cursor is dropped and nothing else happens.
                CategoryListener view = (CategoryListener) presenter.view;
                if (view != null) {
                    view.showCategoryEntries(cursor);
                }
                break;
            default:
                ContextWrapper contextRef = (ContextWrapper) context;
                Runnable cb = (Runnable) callback;
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(contextRef);
                    MainThreadPoster.post(new StatusRunnable(3, info, cb));
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException ex) {
                    AdDirector.logger.error(null, ex);
                    if (cb != null) {
                        MainThreadPoster.post(cb);
                    }
                }
                break;
        }
    }
}
