/*
 * Static accessors for one store named ad_config. The three store fields are the same object, and
 * the three test checks all read one flag.
 */
package ads.interstitial;

import android.content.Context;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * Ad preferences: the debug switches and the show counters. config and store name the same
 * store as prefs.
 */
public final class AdPrefs {

    public static final KeyValueStore prefs = StoreFactory.create("ad_config");
    public static final KeyValueStore config = prefs;
    public static final KeyValueStore store = prefs;

    public static boolean isTestAdsEnabled(Context context) {
        // An unset flag reads as false, so test ads stay off until the flag is written.
        return prefs.getBoolean(context, "is_test_ads_enabled", false);
    }

    /** Test mode: the networks are asked for test ads on this device. */
    public static boolean isTestModeEnabled(Context context) {
        return isTestAdsEnabled(context);
    }

    public static boolean isTestMode(Context context) {
        return isTestAdsEnabled(context);
    }
}
