// Stand-in for the IAB Open Measurement SDK: one measured ad: it starts, takes events and errors
// and finishes; what it records stays in this object.
package com.iab.omid.library.appodeal.adsession;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdSession {
    @NonNull private final AdSessionConfiguration configuration;
    @NonNull private final AdSessionContext context;
    @NonNull private final List<String> events = new ArrayList<>();
    @Nullable private WeakReference<View> adView;
    private boolean started;
    private boolean finished;

    private AdSession(@NonNull AdSessionConfiguration configuration, @NonNull AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    @NonNull
    public static AdSession createAdSession(@NonNull AdSessionConfiguration configuration,
                                            @NonNull AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public synchronized void registerAdView(@Nullable View view) {
        if (!finished) {
            adView = view == null ? null : new WeakReference<>(view);
        }
    }

    public synchronized void start() {
        if (!finished) {
            started = true;
        }
    }

    public synchronized void finish() {
        finished = true;
        adView = null;
    }

    public synchronized void error(@NonNull ErrorType errorType, @NonNull String message) {
        record("error:" + errorType + ":" + message);
    }

    public synchronized boolean isStarted() {
        return started && !finished;
    }

    @NonNull
    public AdSessionConfiguration getConfiguration() {
        return configuration;
    }

    /** Records a media event; the media events live in another package. */
    public void recordMediaEvent(@NonNull String event) {
        record(event);
    }

    /** Records an event while the session runs; events after finish are dropped. */
    synchronized void record(@NonNull String event) {
        if (started && !finished) {
            events.add(event);
        }
    }

    @NonNull
    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
