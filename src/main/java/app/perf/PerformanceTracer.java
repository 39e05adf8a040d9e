/*
 * Keeps one shared instance, reachable through either getInstance or instance. It builds Firebase
 * traces by name; newTrace leaves starting to the caller, while startTrace starts the trace first.
 * Either way the caller must stop the trace.
 */
package app.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Makes the performance traces the app times its loads with.
 */
public final class PerformanceTracer {

    private static final PerformanceTracer instance = new PerformanceTracer();

    public static PerformanceTracer getInstance() {
        return instance;
    }

    public static PerformanceTracer instance() {
        return instance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }

    /** A new trace, already started. */
    public Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
