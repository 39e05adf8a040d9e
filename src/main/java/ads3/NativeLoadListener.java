/*
 * One class handles two unrelated events, casting target and topic per role. For a native ad load,
 * target is the NativeAdProvider and topic its load listener. It stores the ad, resets retry and
 * timing state, notifies listeners and stops the trace. If the registry returns a
 * NativeAdPresenter for the same full-screen kind, the ad moves to it and the provider requests
 * another. For a task completion, target is a PushManager and topic a topic name. Success removes
 * the topic from the stored pending-unsubscribe list; failure only logs.
 */
package ads3;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import ads5.PresenterRegistry;
import app.log.Logger2;
import push.PushManager;
import push.PushProfileStore;

// Shared by two unrelated callbacks; what each field holds depends on which callback it was built for.
public final class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener, OnCompleteListener {
    public final Object target;
    public final Object topic;

    public NativeLoadListener(Object target, Object topic) {
        this.target = target;
        this.topic = topic;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdProvider provider = (NativeAdProvider) target;
        NativeLoadListener2 loadListener = (NativeLoadListener2) topic;
        String adSourceName = AdmobUtils.getAdSourceName(nativeAd.getResponseInfo());
        Logger2 logger = NativeAdProvider.logger;
        boolean fullScreen = provider.fullScreen;
        logger.debug("==> onAdLoaded, adSourceName: " + adSourceName + ", isFullScreen: " + fullScreen);
        provider.nativeAd = nativeAd;
        provider.loadListener = loadListener;
        provider.retryCounter.cancel();
        provider.loadTime = SystemClock.elapsedRealtime();
        // Zero marks the request as finished.
        provider.loadStartTime = 0L;
        ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                listener.onAdLoaded();
            }
        }
        Trace loadTrace = provider.loadTrace;
        if (loadTrace != null) {
            loadTrace.stop();
        }
        // Hand the ad straight to a waiting presenter and start loading the next one
        AdManager.Presenter presenter = PresenterRegistry.instance().getPresenter(fullScreen);
        // instanceof is false for null, so with no waiting presenter the ad stays on the provider.
        if (presenter instanceof NativeAdPresenter) {
            ((NativeAdPresenter) presenter).attachAd(nativeAd, null, loadListener, fullScreen);
            // The provider's references are cleared after the handoff, so it does not keep the
            // presenter's ad while the next request is made.
            provider.nativeAd = null;
            provider.loadListener = null;
            provider.doLoadAd();
        }
    }

    @Override
    public void onComplete(Task task) {
        PushManager pushManager = (PushManager) target;
        String topic = (String) this.topic;
        Logger2 logger = PushManager.LOG;
        if (task.isSuccessful()) {
            logger.debug("Unsubscribe the topic " + topic + " succeeded");
            Context context = pushManager.context;
            ArrayList<String> topics = PushProfileStore.getPendingUnsubscribeTopics(context);
            // remove is true only when the topic was listed, and it removes just the first
            // occurrence; the list is saved only in that case.
            if (topics.remove(topic)) {
                PushProfileStore.savePendingUnsubscribeTopics(context, topics);
            }
            return;
        }
        // On failure the topic stays in the pending list.
        logger.error("Unsubscribe the topic " + topic + " failed", null);
    }
}
