/*
 * Sends analytics events and screen views from one lazily created, process-wide tracker to the
 * registered TrackChannel listeners, once an application has been set. trackEvent checks each
 * event id against an optional whitelist and then an optional blacklist, passes it to every event
 * listener, and logs the id and parameters when debugEnabled is true. trackScreen passes the
 * screen id to every screen listener. Until a stored flag is set, it also schedules a delayed task
 * on the main-thread handler. The listener lists are CopyOnWriteArrayList, so each loop works on a
 * snapshot and does not throw if a listener is added during it.
 */
package analytics;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import adapters.BuilderLog;
import adapters.Builders;
import adapters.MessageLog;

import facebook.TrackChannel;

import app.log.Logger2;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

import com.applovin.impl.ya;
import com.drasavik.application.MainApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics tracker class.
 */
public final class AnalyticsTracker {

    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));
    @SuppressLint("StaticFieldLeak")
    public static volatile AnalyticsTracker instance = null;
    public final CopyOnWriteArrayList screenListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList eventListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList dataListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList initializedHandlers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList propertyHandlers = new CopyOnWriteArrayList<>();
    public boolean initialized;
    public boolean debugEnabled = true;
    public MainApplication application;
    /**
     * Bound to the main looper, so tasks posted by trackScreen run on the UI thread whichever
     * thread calls it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null turns whitelist filtering off; when set, only ids in the set are tracked.
     */
    public HashSet whitelist;
    /**
     * Null turns blacklist filtering off; when set, any id in the set is dropped.
     */
    public HashSet blacklist;
    public final TrackerHolder holder = new TrackerHolder();

    /**
     * The first check skips locking once the instance exists; the second, under the lock, stops
     * two racing threads from each creating a tracker.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Track event.
     */
    public final void trackEvent(String eventId, Map<String, Object> parameters) {
        // Events sent before application is assigned are logged as errors and dropped; nothing is
        // queued to send later.
        if (application == null) {
            LOG.error("Set application first", null);
            return;
        }
        if (whitelist != null && !whitelist.contains(eventId)) {
            MessageLog.logWithSuffix("EventWhitelist is enabled. Event is not in white list:  Don't track. Event: ", eventId, LOG);
            return;
        }
        // This runs after the whitelist check, so an id that is in both sets is still dropped
        // here.
        if (blacklist != null && blacklist.contains(eventId)) {
            MessageLog.logWithSuffix("EventBlacklist is enabled. Event is in black list. Don't track. Event: ", eventId, LOG);
            return;
        }
        for (Object object : this.eventListeners) {
            ((TrackChannel) object).sendEvent(eventId, parameters);
        }
        if(this.debugEnabled) {
            StringBuilder builder = Builders.concat("sendEvent, eventId: ", eventId, ", parameters: ");
            String serviceParamsStr;
            if (parameters == null) {
                serviceParamsStr = "null";
            } else {
                StringBuilder serviceParamsBuffer = new StringBuilder();
                // With two or more entries the block starts on its own line. For example, {a=1,
                // b=2} logs "\na => 1\nb => 2\n" after the header, while a single entry stays on
                // the header line.
                if (parameters.size() > 1) {
                    serviceParamsBuffer.append("\n");
                }
                for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                    serviceParamsBuffer.append(entry.getKey()).append(" => ").append(entry.getValue()).append("\n");
                }
                serviceParamsStr = serviceParamsBuffer.toString();
            }
            BuilderLog.appendAndLog(builder, serviceParamsStr, LOG);
        }
    }

    /**
     * Track screen.
     */
    public final void trackScreen(String screenId) {
        if (this.application == null) {
            LOG.error("Set application first", null);
            return;
        }
        for (Object object : this.screenListeners) {
            ((TrackChannel) object).sendScreen(screenId);
        }
        // The flag defaults to false when it has never been stored, so every screen view posts a
        // task 2000 ms later for as long as the flag stays unset.
        if (!this.holder.store.getBoolean(this.application, "has_send_first_ui_open_event", false)) {
            ya runnable = new ya(this, 4);
            this.handler.postDelayed(runnable, 2000L);
        }
    }

    /**
     * Inner class, so each holder belongs to one tracker instance; its key-value store is opened
     * under the name "th_easytracker" when the holder is created.
     */
    public final class TrackerHolder {
        public final KeyValueStore store =
                StoreFactory.create("th_easytracker");
    }

    /**
     * Holds a parameter map that starts empty.
     */
    public static final class EventParams {
        public final HashMap params;

        public EventParams() {
            this.params = new HashMap<>();
        }
    }
}
