/*
 * Base for one analytics channel. Subclasses implement updateList and trackEvent. The TrackChannel
 * entry points sendEvent and setUserProperties funnel into those two. The other hooks default to
 * doing nothing, so a channel overrides only what it supports.
 */
package app.facebook;

import android.util.Pair;

import com.drasavik.application.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads2.AdRevenue;
import app.download.ui.DelayedActionRunnable3;
import facebook.TrackChannel;

/**
 * One analytics channel: started once with the application, then handed the events, screens and
 * user properties the tracker receives.
 */
public abstract class TrackHandler implements TrackChannel {
    public MainApplication application;

    /** Starts the channel; the runnable, when given, runs once it is ready. */
    public void initialize(DelayedActionRunnable3 runnable) {
    }

    /**
     * Only the first application kept; a later call with another app is ignored.
     */
    public void init(MainApplication app) {
        if (this.application == null) {
            this.application = app;
        }
    }

    public void trackInAppPurchase(IapRevenueData purchase) {
    }

    public void trackAdRevenue(AdRevenue adRevenue) {
    }

    public void trackAdClick(String adType) {
    }

    /** The user properties, as (name, value) pairs. */
    public abstract void updateList(ArrayList<?> list);

    public abstract void trackEvent(String eventId, HashMap<String, Object> params);

    /**
     * Forwards the pairs unchanged to the subclass's updateList.
     */
    public final void setUserProperties(ArrayList<Pair<String, String>> properties) {
        updateList(properties);
    }

    @Override
    public void sendEvent(String eventId, Map<String, Object> parameters) {
        // The parameters are copied into a new HashMap, so the subclass never gets the caller's
        // map; null stays null.
        trackEvent(eventId, parameters == null ? null : new HashMap<>(parameters));
    }

    @Override
    public void sendScreen(String screenId) {
    }
}
