// Stand-in for the IAB Open Measurement SDK: the ad events of a session.
package com.iab.omid.library.appodeal.adsession;

import androidx.annotation.NonNull;

public final class AdEvents {
    @NonNull private final AdSession session;

    private AdEvents(@NonNull AdSession session) {
        this.session = session;
    }

    @NonNull
    public static AdEvents createAdEvents(@NonNull AdSession session) {
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.record("impression");
    }

    public void loaded() {
        session.record("loaded");
    }
}
