// Stand-in for Firebase Performance: holds the current performance session.
package com.google.firebase.perf.session;

import androidx.annotation.NonNull;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    /**
     * Never renewed in this stub, unlike Firebase.
     */
    @NonNull private volatile PerfSession perfSession = new PerfSession();

    @NonNull
    public static SessionManager getInstance() {
        return instance;
    }

    @NonNull
    public PerfSession perfSession() {
        return perfSession;
    }
}
