/*
 * Each implementation gets every event with its parameters and every screen id.
 */
package facebook;

import java.util.Map;

/**
 * A channel that the analytics tracker hands each event and screen to.
 */
public interface TrackChannel {
    void sendEvent(String eventId, Map<String, Object> parameters);

    void sendScreen(String screenId);
}
