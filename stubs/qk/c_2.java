package qk;

import java.util.Map;

/**
 * Stand-in for a crash reporter event's metadata (an outside library): session id, time in
 * seconds and custom attributes.
 */
public final class c_2 {
    public final String sessionId;
    public final long timestamp;
    public final Map<String, String> attributes;

    public c_2(String sessionId, long timestamp, Map<String, String> attributes) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.attributes = attributes;
    }
}
