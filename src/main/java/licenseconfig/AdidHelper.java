/*
 * Checks by name for the advertising id client class; a ClassNotFoundException means false. A
 * successful lookup also initializes that class.
 */
package licenseconfig;

/**
 * Whether the advertising id can be read on this device (Google Play services' client is there).
 */
public final class AdidHelper {

    public static boolean isAvailable() {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
