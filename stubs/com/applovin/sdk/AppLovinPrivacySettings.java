// Stand-in for AppLovin: the user's privacy choices, kept as they are set.
package com.applovin.sdk;

import android.content.Context;

import androidx.annotation.Nullable;

public final class AppLovinPrivacySettings {
    private static volatile boolean hasUserConsent;
    private static volatile boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, @Nullable Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(@Nullable Context context) {
        return hasUserConsent;
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }

    public static void setDoNotSell(boolean value, @Nullable Context context) {
        doNotSell = value;
    }

    public static boolean isDoNotSell(@Nullable Context context) {
        return doNotSell;
    }
}
