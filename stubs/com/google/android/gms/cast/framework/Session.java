// Stand-in for Google Cast: a session with a receiver.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;

public abstract class Session {
    @NonNull private final String sessionId;
    private boolean connected;

    protected Session(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
