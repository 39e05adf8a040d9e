// Stand-in for Firebase Performance: a named span of time; it is measured and kept in memory,
// nothing is sent.
package com.google.firebase.perf.metrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.util.Timer;

public class Trace {
    @NonNull private final String name;
    @Nullable private Timer startTime;
    @Nullable private Timer endTime;

    public Trace(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public synchronized void start() {
        if (startTime == null) {
            startTime = new Timer();
        }
    }

    /**
     * Stopping only records the end time in this stub; Firebase Performance also sends the trace
     * when it stops.
     */
    public synchronized void stop() {
        if (startTime != null && endTime == null) {
            endTime = new Timer();
        }
    }

    /** The measured duration in micros, or -1 while it has not both started and stopped. */
    public synchronized long getDurationMicros() {
        return startTime != null && endTime != null ? startTime.b(endTime) : -1L;
    }
}
