/*
 * The debug analytics channel. With enabled false every method returns silently. Otherwise events,
 * screens and user properties are written as debug lines under the DebugTrackHandler tag.
 */
package app.facebook;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import app.clouddownload.CloudFileLister;
import app.log.Logger2;

/**
 * Writes the events, screens and user properties to the log while debugging is on.
 */
public final class DebugTracker extends TrackHandler {
    public static final Logger2 LOG = new Logger2("DebugTrackHandler");
    public final boolean enabled;
    public final CloudFileLister lister;

    public DebugTracker(boolean enabled, CloudFileLister lister) {
        this.enabled = enabled;
        this.lister = lister;
    }

    @Override
    public void updateList(ArrayList<?> list) {
        if (!enabled) {
            return;
        }
        for (Object item : list) {
            // Each list item must be an android.util.Pair; anything else throws ClassCastException
            // here.
            Pair<?, ?> pair = (Pair<?, ?>) item;
            LOG.debug("User property: " + pair.first + " => " + pair.second);
        }
    }

    @Override
    public void trackEvent(String eventId, HashMap<String, Object> params) {
        if (enabled) {
            // The params map is printed with its own toString, so a null map shows as "null".
            LOG.debug("Event: " + eventId + ", params: " + params);
        }
    }

    @Override
    public void sendScreen(String screenId) {
        if (enabled) {
            LOG.debug("Screen: " + screenId);
        }
    }
}
