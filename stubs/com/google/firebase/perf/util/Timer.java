// Stand-in for Firebase Performance: a point in time, as wall-clock micros at its start plus a
// monotonic clock for durations.
package com.google.firebase.perf.util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class Timer {
    /** Wall-clock time at the start, in micros. */
    public final long a;
    /** Monotonic time at the start, in micros. */
    private final long startMonotonicMicros;

    public Timer() {
        this.a = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        this.startMonotonicMicros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    /** Micros passed since this timer started. */
    public long a() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) - startMonotonicMicros;
    }

    /** Micros from this timer's start to the end timer's start. */
    public long b(@NonNull Timer end) {
        return end.startMonotonicMicros - startMonotonicMicros;
    }
}
