// Stand-in for the BidMachine SDK: SessionManager, only the members the app calls.
package io.bidmachine;

public class SessionManager {
    public static Object SessionEvent;

    public void addObserver(InitManager.SessionStartObserver p0) {
    }

    public Object getSessionId() {
        return null;
    }

    public static Object get() {
        return null;
    }
    public static class SessionEvent {
    }

    public static class SessionObserver {
    }
}
