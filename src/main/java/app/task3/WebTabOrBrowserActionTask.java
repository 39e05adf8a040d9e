/*
 * Runs one of two deferred actions chosen by kind. Kind 0 runs a stored action for the web-browser
 * presenter. Any other kind passes a WorkEvent to the dispatcher held by a DispatchTask. Target
 * and listener are typed Object, so each kind needs matching types or the casts fail.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

import app.work.WorkEvent;
import crashreport.EventDispatcher;
import ok.DispatchTask;

public final class WebTabOrBrowserActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object listener;

    public WebTabOrBrowserActionTask(int kind, Object target, Object listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object listener = this.listener;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DownloadFromWebBrowserPresenter presenter = (DownloadFromWebBrowserPresenter) target;
                com.applovin.mediation.nativeAds.a_2 action = (com.applovin.mediation.nativeAds.a_2) listener;
                // Only run while a view is attached
                if (presenter.view != null) {
                    action.run();
                }
                return;
            }
            default: {
                DispatchTask runnable = (DispatchTask) target;
                WorkEvent message = (WorkEvent) listener;
                EventDispatcher dispatcher = runnable.dispatcher;
                // The event is dispatched unconditionally, with no view or null check on this
                // path.
                dispatcher.dispatch(message);
                return;
            }
        }
    }
}
