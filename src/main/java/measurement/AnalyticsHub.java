/*
 * The only way to tell that an origin is already taken is the null registration result, so callers
 * must check for null.
 */
package measurement;

import android.os.Bundle;

/**
 * The analytics service other libraries talk to: they log events under an origin and listen to
 * the events logged.
 */
public interface AnalyticsHub {
    /** Null when the origin already has a listener. */
    ListenerHandle registerListener(String origin, Object listener);

    void logEvent(String origin, String name, Bundle params);
}
