// Stand-in for Firebase Sessions: its component registrar; the component names the current
// session.
package com.google.firebase.sessions;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {
    }

    @NonNull
    public static Object a(@NonNull Object container) {
        return new Sessions();
    }

    public static final class Sessions {
        @NonNull private final String sessionId = UUID.randomUUID().toString();

        @NonNull
        public String getSessionId() {
            return sessionId;
        }
    }
}
