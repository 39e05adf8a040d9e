/*
 * Stores a lock PIN as a hash in ConfigPrefs under "LockPin" and reports whether one is set.
 * savePin ignores null or empty input. hashPin turns the text into the concatenated uppercase hex
 * of two message digests of its bytes, with toHex doing the byte-to-hex step.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log.Logger2;

/**
 * Pin锁
 *
 */

public final class PinLockHelper {

    public final static Logger2 log = new Logger2(
            Logger2.decrypt(""));

    public final Context context;

    public PinLockHelper(Context context) {
        this.context = context;
    }

    /**
     * True only when a non-empty value is stored; the stored text is the hash, never the PIN
     * itself.
     */
    public boolean hasPin() {
        return ConfigPrefs.prefs.getString(context, "LockPin", null) != null &&
                ConfigPrefs.prefs.getString(context, "LockPin", null).length() > 0;
    }

    public void savePin(String pin) {
        if (!TextUtils.isEmpty(pin)) {
            String hashedPIN = hashPin(pin);
            ConfigPrefs.prefs.putString(context, "LockPin", hashedPIN);
        }
    }

    public static String hashPin(String s) {
        if (s == null) {
            return null;
        }
        // Tracks the algorithm currently requested, for the error message
        String algorithm = null;

        try {
            // getBytes uses the platform default charset, so for non-ASCII PINs the hash depends
            // on that charset.
            byte[] bytes = s.getBytes();
            algorithm = "SHA-1";
            byte[] digest1 = MessageDigest.getInstance("SHA-1").digest(
                    bytes);
            algorithm = "";
            byte[] digest2 = MessageDigest.getInstance("").digest(
                    bytes);
            return toHex(digest1) + toHex(digest2);
        } catch (NoSuchAlgorithmException e) {
            String message = "Failed to encode string because of missing algorithm: " +
                    algorithm;
            // Returns null instead of throwing, so callers get null both for null input and for a
            // missing algorithm.
            log.error(message, null);
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte byte2 : bytes) {
            // Each byte gives two digits, high nibble first, and the & 0xf masks off sign
            // extension. For example, byte 0xA3 (-93) shifts to -6, masks to 10 ('A'), then masks
            // to 3, giving "A3".
            int byte1 = byte2 >> 4 & 0xf;
            hex.append("0123456789ABCDEF".charAt(byte1));
            byte1 = byte2 & 0xf;
            hex.append("0123456789ABCDEF".charAt(byte1));
        }
        return hex.toString();
    }
}
