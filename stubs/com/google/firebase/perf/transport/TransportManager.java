// Stand-in for Firebase Performance: where finished metrics go; it keeps the count and sends
// nothing.
package com.google.firebase.perf.transport;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

public class TransportManager {
    private static final TransportManager instance = new TransportManager();

    private final AtomicInteger received = new AtomicInteger();

    @NonNull
    public static TransportManager getInstance() {
        return instance;
    }

    /** Takes a finished metric and the app state it was measured in. */
    public void c(@NonNull Object metric, @NonNull Object appState) {
        received.incrementAndGet();
    }

    public int getReceivedCount() {
        return received.get();
    }
}
