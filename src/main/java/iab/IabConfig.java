/*
 * Checks whether a package can be looked up through the app context's package manager; any lookup
 * failure counts as unavailable.
 */
package iab;

import android.content.pm.PackageManager;

import app.log.MainThreadPoster;

/**
 * Whether in-app billing through Google Play can be used on this device: the Play Store app is installed.
 */
public final class IabConfig {
    private IabConfig() {
    }

    public static boolean isAvailable() {
        try {
            MainThreadPoster.appContext.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
