// Stand-in for Firebase Performance: measures app start: the times of process start, class load,
// first activity, first draw and first resume, and sends the start metric when it is done.
package com.google.firebase.perf.metrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

public class AppStartTrace {
    /** When this class was loaded, which stands for the process start. */
    public static final Timer w = new Timer();

    /** Where the finished metric goes. */
    @NonNull public final TransportManager b;
    /** The metric being built for the first draw. */
    @NonNull public final dm.m_2.b_2 d = dm.m_2.z();
    /** Class load time, when known. */
    @Nullable public Timer g;
    /** First activity created, first draw, first resume. */
    @Nullable public Timer i;
    @Nullable public Timer k;
    @Nullable public Timer l;
    /** First draw of the first frame, set once. */
    @Nullable public Timer q;
    /** The session the start belongs to. */
    @NonNull public PerfSession r;
    /** How many draws were counted. */
    public int t;
    /** Whether the start was in the foreground. */
    public boolean v;
    @Nullable private dm.m_2 sentMetric;

    public AppStartTrace(@NonNull TransportManager transportManager) {
        this.b = transportManager;
        this.r = SessionManager.getInstance().perfSession();
    }

    /** The class load time if known, else the process start. */
    @NonNull
    public Timer a() {
        return g != null ? g : w;
    }

    /** The process start. */
    @NonNull
    public Timer b() {
        return w;
    }

    /** Sends a finished metric. */
    public void e(@NonNull dm.m_2.b_2 builder) {
        sentMetric = builder.build();
        b.c(sentMetric, "FOREGROUND_BACKGROUND");
    }
}
