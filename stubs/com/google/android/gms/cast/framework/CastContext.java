// Stand-in for Google Cast: the framework's entry; it knows one cast device, on this machine.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.CastDevice;

public final class CastContext {
    private static CastContext sharedInstance;

    @NonNull private final CastDevice device = new CastDevice("local-cast-device", "Local cast device");
    @NonNull private final SessionManager sessionManager = new SessionManager(device);

    private CastContext() {
    }

    /**
     * Ignores the context, unlike Cast, which reads its options provider from the manifest through
     * it and throws when called off the main thread.
     */
    @NonNull
    public static synchronized CastContext getSharedInstance(@NonNull Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    @NonNull
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    @NonNull
    public CastDevice getCastDevice() {
        return device;
    }
}
