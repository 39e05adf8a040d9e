// Stand-in for the BidMachine SDK: SessionManager, the current session (started with the process) and its
// observers.
package io.bidmachine;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final List<SessionObserver> observers = new CopyOnWriteArrayList<>();
    private final String sessionId = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public static SessionManager get() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** No session events are raised here: the session runs from the start of the process. */
    public void addObserver(SessionObserver observer) {
        observers.add(observer);
    }

    public enum SessionEvent {
        START
    }

    public interface SessionObserver {
        void onSessionEvent(SessionEvent event);
    }
    public void pause() {
    }

    public void resume() {
    }
}
