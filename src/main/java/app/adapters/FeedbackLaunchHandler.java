/*
 * Adapts one stored target to six callbacks, each casting target to the type it needs: a color
 * transform, an ad conversion, a title bar click that opens feedback, analytics listener
 * registration, a messaging success hook and a component factory. The analytics path tries one
 * origin and falls back to a second. On success it builds a breadcrumb collector and an event
 * forwarder and installs them on both the listener and the bridge under the bridge's lock.
 */
package app.adapters;

import android.content.Intent;
import android.graphics.ColorSpace;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.j5_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import app.download.ui.DownloadingListFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FeedbackLaunchHandler implements colorspace.ValueTransform, transform.Converter, TitleBar.TitleBarClickCallback, deferred.LateValue.Handler, OnSuccessListener, components.ComponentFactory {
    /**
     * Shared by every callback; its runtime type decides which callback can run without a
     * ClassCastException.
     */
    public final Object target;

    public FeedbackLaunchHandler(Object target) {
        this.target = target;
    }

    @Override
    public double transform(double d) {
        return ColorSpaceConversions.encode((ColorSpace) this.target, d);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.B((com.applovin.impl.sdk.ad.b_2) this.target, (j5_2) obj);
    }

    @Override
    public void onClick(View view) {
        DownloadingListFragment fragment = (DownloadingListFragment) this.target;
        app.log.Logger2 logger = DownloadingListFragment.LOG;
        FragmentActivity activity = fragment.getActivity();
        // A fragment with no activity makes the click do nothing.
        if (activity != null) {
            if (app.util.AppUtils.isNetworkAvailable(activity)) {
                fragment.startActivity(new Intent(activity, FeedbackActivity.class));
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, R.string.msg_network_error, 1).show();
            }
        }
    }

    @Override
    public void onAvailable(deferred.ValueProvider provider) {
        connector.AnalyticsBridge bridge = (connector.AnalyticsBridge) this.target;
        crashlog.CrashLogger log = crashlog.CrashLogger.INSTANCE;
        log.debug("AnalyticsConnector now available.");
        // The provided value is cast to the analytics hub, and a new event logger wraps it.
        measurement.AnalyticsHub hub = (measurement.AnalyticsHub) provider.get();
        breadcrumbs.EventLogger eventLogger = new breadcrumbs.EventLogger(hub);
        connector.BridgeListener listener = new connector.BridgeListener();
        measurement.ListenerHandle handle = hub.registerListener("clx", listener);
        // A null handle means registration under "clx" failed, so the code retries under "crash"
        // and warns only if that second attempt succeeds.
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message is written only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            measurement.ListenerHandle fallbackHandle = hub.registerListener("crash", listener);
            if (fallbackHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
            // From here on, handle is null only if both origins were refused.
            handle = fallbackHandle;
        }
        if (handle != null) {
            log.debug("Registered Firebase Analytics listener.");
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            breadcrumbs.BreadcrumbCollector collector = new breadcrumbs.BreadcrumbCollector();
            breadcrumbs.EventForwarder forwarder = new breadcrumbs.EventForwarder(eventLogger);
            // Copies the pending handlers and sets all four fields under one lock, so other code
            // synchronizing on the bridge sees either the old pair or the new one.
            synchronized (bridge) {
                ArrayList pending = bridge.pendingHandlers;
                int size = pending.size();
                // Each pending handler is registered with the new collector in list order; the
                // list itself is left as it is.
                for (int i = 0; i < size; i++) {
                    collector.register((handlers.BreadcrumbHandler) pending.get(i));
                }
                // The listener and the bridge receive the same collector and forwarder instances.
                listener.breadcrumbs = collector;
                listener.events = forwarder;
                bridge.breadcrumbs = collector;
                bridge.events = forwarder;
            }
            return;
        }
        // Reached only when both registrations returned null.
        log.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        topics.TopicSync topicSync = (topics.TopicSync) obj;
        // The topic sync starts only when auto-init is enabled; otherwise the result is dropped.
        if (messaging.isAutoInitEnabled()) {
            topicSync.startIfNeeded();
        }
    }

    @Override
    public Object create(components.ComponentContainer responseData) {
        // Passes the stored key and the container to the registrar's static builder and returns
        // its result.
        return FirebasePerfRegistrar.b((components.QualifiedKey) this.target, responseData);
    }
}
