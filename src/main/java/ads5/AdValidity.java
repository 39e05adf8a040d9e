/*
 * Decides whether a loaded ad is still fresh and builds the id that marks this device as a test
 * device. Freshness compares the monotonic clock, which keeps counting through deep sleep, with
 * the load time. The id is the MD5 of the Android id as upper-case hex, or null if hashing fails.
 */
package ads5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * How long a loaded ad may be shown, and the test device id of this device.
 */
public final class AdValidity {

    /** An ad loaded more than this many hours ago (elapsedRealtime of its load) has expired. */
    public static boolean isValid(int hours, long loadTime) {
        // The int hours is widened by the long literal, so large values don't overflow; for 4
        // hours the limit is 14,400,000 ms, and loadTime must come from elapsedRealtime, not
        // wall-clock time.
        return SystemClock.elapsedRealtime() - loadTime < hours * 3600000L;
    }

    /** The test device id the networks are given: the hashed id of this device. */
    public static String getTestDeviceId(Context context) {
        return getTestDeviceHashedId(context);
    }

    /** The hashed id AdMob asks for as test device id: the MD5 of the Android id, upper case. */
    @SuppressLint("HardwareIds")
    public static String getTestDeviceHashedId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "emulator";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            // Each byte gives two hex digits, so the id is 32 characters; the English locale keeps
            // the case change the same on every device language.
            return builder.toString().toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            return null;
        }
    }
}
