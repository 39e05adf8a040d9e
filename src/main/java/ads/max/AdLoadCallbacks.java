/*
 * Handles the outcome of an app-open ad load for its AppOpenProvider. On failure it clears the
 * host's load start time and hands an AppOpenRetryTask to the host's retry counter. On success it
 * resets that counter, stamps the load time, notifies every registered AdEventListener and stops
 * the host's performance trace if one exists.
 */
package ads.max;

import android.os.SystemClock;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.RetryCounter;
import retry.AppOpenRetryTask;

//广告加载状态回调处理
public final class AdLoadCallbacks {

    public final AppOpenProvider owner;

    /**
     * 创建广告加载回调
     */
    public AdLoadCallbacks(AppOpenProvider dummyHost) {
        owner = dummyHost;
    }

    public final void onAdLoadFailed() {
        AppOpenProvider.LOG.error("==> onAdLoadFailed, retried: " + owner.retryCounter.count, null);
        AppOpenProvider host = owner;
        host.loadingStartTime = 0;
        RetryCounter counter = host.retryCounter;
        counter.retry(new AppOpenRetryTask(this));
    }

    public final void onAdLoaded() {
        AppOpenProvider.LOG.debug("==> onAdLoaded");
        AppOpenProvider host = owner;
        host.retryCounter.reset();
        host.loadedTime = SystemClock.elapsedRealtime();
        host.loadingStartTime = 0;

        // The listener count is read once, before the loop.
        ArrayList<AdEventListener> listeners = AdListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onAdLoaded();
            }
        }

        Trace trace = host.trace;

        if (trace != null) {
            trace.stop();
        }
    }
}
