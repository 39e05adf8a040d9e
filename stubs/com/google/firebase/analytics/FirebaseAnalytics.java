// Stand-in for Firebase Analytics: accepts the events and consent it is given and keeps them in
// memory; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Where consent settings go. */
    @NonNull public final Recorder a = new Recorder();

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Keeps only the last event name and drops params, where Firebase Analytics records and
     * uploads the event.
     */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        a.lastEventName = name;
    }

    /**
     * Does nothing here, whereas Firebase Analytics sets the property.
     */
    public void setUserProperty(@NonNull String name, @Nullable String value) {
    }

    public enum ConsentType {
        AD_STORAGE,
        ANALYTICS_STORAGE,
        AD_USER_DATA,
        AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED,
        DENIED
    }

    public static final class Recorder {
        @NonNull private final Bundle consent = new Bundle();
        @Nullable volatile String lastEventName;

        /** Takes consent settings: keys such as "ad_storage", values "granted" or "denied". */
        public synchronized void zzr(@NonNull Bundle settings) {
            consent.putAll(settings);
        }

        @NonNull
        public synchronized Bundle getConsent() {
            return new Bundle(consent);
        }
    }
}
