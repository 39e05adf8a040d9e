/*
 * A Runnable that defers one call, chosen by kind, on target with argument, so the same class can
 * be posted to any executor or handler. Kinds 0 to 4 forward to methods of the analytics listener,
 * ad SDK classes, a web client and a download update dispatcher. Kind 5 searches browser history
 * and posts the cursor to the main thread. Any other kind reports ad revenue. The target and
 * argument must match the types the chosen kind casts to.
 */
package app.events;

import android.app.Activity;
import android.database.Cursor;
import android.media.metrics.PlaybackStateEvent;
import android.webkit.WebView;

import adrevenue.AdRevenueReporter;
import app.gam.admob.AdPriceExtractor;

import com.applovin.impl.e3_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.google.android.gms.ads.AdValue;
import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;
import com.vungle.ads.internal.ui.VungleWebClient;

import app.log.MainThreadPoster;

import app.data.BrowserHistoryCursor;

import download.TaskUpdateDispatcher;

import app.data.BrowserHistoryDatabase;

import download.model.VideoTaskItem;

import app.task3.MultiActionRunnable;

public final class DispatchRunnable implements Runnable {
    public final Object argument;
    /**
     * Any value outside 0 to 5 falls through to revenue reporting.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsListener.reportPlaybackStateEvent((AnalyticsListener) this.target, (PlaybackStateEvent) this.argument);
                return;
            case 1:
                MaxFullscreenAdImpl.u((MaxFullscreenAdImpl) this.target, (e3_2) this.argument);
                return;
            case 2:
                com.applovin.impl.v0_2.c((com.applovin.impl.v0_2) this.target, (Activity) this.argument);
                return;
            case 3:
                VungleWebClient.a((VungleWebClient) this.target, (WebView) this.argument);
                return;
            case 4:
                ((TaskUpdateDispatcher) this.target).listener.onTaskUpdated((VideoTaskItem) this.argument);
                return;
            case 5:
                WebBrowserEditUrlPresenter webBrowserEditUrlPresenter = (WebBrowserEditUrlPresenter) this.target;
                String str = (String) this.argument;
                BrowserHistoryDatabase browserHistory = webBrowserEditUrlPresenter.browserHistory;
                if (str == null) {
                    str = "";
                }
                // Queries at most 2000 browser_history rows whose url matches the LIKE pattern
                // built around str, newest visit first. A null str is searched as an empty string.
                Cursor query = browserHistory.database.getReadableDatabase().query("browser_history", new String[]{"_id", "url", "host", "title"}, "url LIKE ?", new String[]{android.support.v4.media.a_2.f("%", str, "%")}, null, null, "last_visit_time_utc DESC", String.valueOf(2000L));
                // The wrapped cursor goes back to the presenter on the main thread as a
                // MultiActionRunnable of kind 0.
                MainThreadPoster.post(new MultiActionRunnable(0, webBrowserEditUrlPresenter, new BrowserHistoryCursor(query)));
                return;
            default:
                AdRevenueReporter.PaidListener paidListener = (AdRevenueReporter.PaidListener) this.target;
                // The AdValue is converted by AdPriceExtractor before it reaches the revenue
                // callback.
                paidListener.callback.onRevenue(AdPriceExtractor.fromAdValue((AdValue) this.argument));
                return;
        }
    }
}
