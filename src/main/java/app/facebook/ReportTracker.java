/*
 * The Firebase Analytics channel. The constructor already sets application, so the inherited init
 * keeps it. init must run before anything is sent, because it creates the FirebaseAnalytics
 * instance. Until then, user properties are dropped silently and events are dropped with an error
 * log.
 */
package app.facebook;

import android.os.Bundle;
import android.util.Pair;

import com.drasavik.application.MainApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.clouddownload.CloudFileLister;
import app.log.Logger2;

/**
 * Sends the events and user properties to Firebase Analytics.
 */
public final class ReportTracker extends TrackHandler {
    public static final Logger2 LOG = new Logger2("ReportTrackHandler");
    public final CloudFileLister lister;
    public FirebaseAnalytics analytics;

    public ReportTracker(MainApplication app, CloudFileLister lister) {
        this.application = app;
        this.lister = lister;
    }

    @Override
    public void init(MainApplication app) {
        // application was set in the constructor and is non-null, so super.init leaves it
        // unchanged.
        super.init(app);
        analytics = FirebaseAnalytics.getInstance(app);
    }

    @Override
    public void updateList(ArrayList<?> list) {
        if (analytics == null) {
            return;
        }
        for (Object item : list) {
            Pair<?, ?> pair = (Pair<?, ?>) item;
            // Both parts of each pair must be Strings, or the cast throws.
            analytics.setUserProperty((String) pair.first, (String) pair.second);
        }
    }

    @Override
    public void trackEvent(String eventId, HashMap<String, Object> params) {
        if (analytics == null) {
            LOG.error("Firebase Analytics is not initialized", null);
            return;
        }
        Bundle bundle = null;
        if (params != null) {
            bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value is sent as text; for example the Integer 3 becomes "3", and a null
                // value becomes "null".
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // A null params map is sent as a null bundle, meaning an event with no parameters.
        analytics.logEvent(eventId, bundle);
    }
}
