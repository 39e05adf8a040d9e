/*
 * Supplies the platform's NONE log session id, which exists only on API 31 or later, and serves as
 * a listener action that casts the listener to TrackingListener.
 */
package app.events;

import android.media.metrics.LogSessionId;

import relay.ListenerGroup;
import tracking.TrackingListener;

public final class SessionIdProvider implements ListenerGroup.Action {

    public static LogSessionId getNoneSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    @Override
    public void invoke(Object listener) {
        ((TrackingListener) listener).getClass();
    }
}
