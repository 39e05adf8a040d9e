// Stand-in for the IAB Open Measurement SDK: activating it always succeeds; nothing is measured
// beyond this process.
package com.iab.omid.library.appodeal;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Omid {
    private static volatile boolean active;
    private static volatile long lastActivity;

    private Omid() {
    }

    public static void activate(@NonNull Context context) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static void updateLastActivity() {
        lastActivity = System.currentTimeMillis();
    }
}
