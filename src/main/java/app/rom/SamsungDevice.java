/*
 * isSamsung is true when Build.MANUFACTURER equals the vendor name, ignoring case, or when the
 * lower-cased Build.BRAND contains it.
 */
package app.rom;

import android.os.Build;

public final class SamsungDevice extends VersionProvider.NullVersionSource {
    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) ||
                Build.BRAND.toLowerCase().contains("samsung");
    }
}
