// Stand-in for Google Cast: starts and ends sessions with the one stand-in cast device and tells
// the listeners. The app's route selection starts a session with startSession.
package com.google.android.gms.cast.framework;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    @NonNull private final CastDevice device;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    @Nullable private CastSession currentSession;

    SessionManager(@NonNull CastDevice device) {
        this.device = device;
    }

    /**
     * Any thread may call this in this stub; the Cast library throws unless it is called on the
     * main thread.
     */
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(@NonNull SessionManagerListener<T> listener,
                                                              @NonNull Class<T> sessionClass) {
        if (!sessionClass.isAssignableFrom(CastSession.class)) {
            return;
        }
        SessionManagerListener<CastSession> castListener = (SessionManagerListener<CastSession>) listener;
        synchronized (listeners) {
            if (!listeners.contains(castListener)) {
                listeners.add(castListener);
            }
        }
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Starts a session with the stand-in device, ending the current one first. */
    public void startSession(@Nullable Intent intent) {
        // Here a start always succeeds and onSessionStartFailed is never called, whereas a Cast
        // start can fail.
        main.post(() -> {
            if (currentSession != null) {
                end(currentSession);
            }
            CastSession session = new CastSession(UUID.randomUUID().toString(), device);
            for (SessionManagerListener<CastSession> listener : snapshot()) {
                listener.onSessionStarting(session);
            }
            session.setConnected(true);
            currentSession = session;
            for (SessionManagerListener<CastSession> listener : snapshot()) {
                listener.onSessionStarted(session, session.getSessionId());
            }
        });
    }

    /** Ends the current session; with stopCasting the device also stops its media. */
    public void endCurrentSession(boolean stopCasting) {
        main.post(() -> {
            CastSession session = currentSession;
            if (session == null) {
                return;
            }
            if (stopCasting && session.getRemoteMediaClient() != null) {
                session.getRemoteMediaClient().stop();
            }
            end(session);
        });
    }

    private void end(@NonNull CastSession session) {
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        currentSession = null;
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionEnded(session, 0);
        }
    }

    @NonNull
    private List<SessionManagerListener<CastSession>> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
