/*
 * Reads the SDK level and build strings into constants once, when the class loads; the private
 * constructor keeps the class from being instantiated.
 */
package util;

import android.os.Build;

/**
 * Facts about the device the player runs on.
 */
public final class PlatformUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    /** The device, model, maker and SDK level, as the player's debug output shows them. */
    public static final String BUILD_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + sdkInt;

    private PlatformUtil() {
    }
}
