/*
 * Bundles an event tracker with a concurrent map and a response queue, all held in final fields.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import tracking.EventTracker;
import tracking.EventTrackerListener;

import java.util.concurrent.ConcurrentHashMap;

public final class AdCacheRegistry implements EventTrackerListener {
    @NonNull
    public final EventTracker client;
    @NonNull
    public final ConcurrentHashMap cache;
    @NonNull
    public final AdResponseQueue responseQueue;
    /**
     * The tracker is kept as passed; the map and queue are created empty here.
     */
    public AdCacheRegistry(@NonNull EventTracker client) {
        this.client = client;
        this.cache = new ConcurrentHashMap();
        this.responseQueue = new AdResponseQueue();
    }
}
