// Stand-in for Firebase Performance: one performance session, with its id and start.
package com.google.firebase.perf.session;

import androidx.annotation.NonNull;

import com.google.firebase.perf.util.Timer;

import java.util.UUID;

public class PerfSession {
    @NonNull private final String sessionId;
    @NonNull private final Timer creationTime = new Timer();

    public PerfSession() {
        this.sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    @NonNull
    public String sessionId() {
        return sessionId;
    }

    /** When the session started, as wall-clock micros. */
    public long a() {
        return creationTime.a;
    }
}
