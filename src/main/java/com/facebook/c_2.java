// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Holds only static members, so it needs no instance.
 */
public class c_2 {
    /** Whether automatic event logging is switched on. */
    public static boolean o;

    /** The application context the SDK was started with, or null before it is started. */
    public static Context a() {
        // Null before the SDK is started, as its own comment says, and b relies on that check.
        return FacebookSdk.getApplicationContext();
    }

    /** The Facebook application id from the manifest's meta-data, or null when there is none. */
    public static String b() {
        // Returns null rather than throwing when there is no context.
        Context context = a();
        if (context == null) {
            return null;
        }
        try {
            // GET_META_DATA is needed for the manifest's meta-data to be filled into
            // info.metaData.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
