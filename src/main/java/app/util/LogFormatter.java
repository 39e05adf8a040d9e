/*
 * Stateless helpers that build a one-entry Bundle, append values to a caller-owned StringBuilder
 * and send the text to a given Logger2 at debug level. The builders are changed in place, so a
 * message keeps the appended text after the call.
 */
package app.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger2;

/**
 * Builds small argument bundles and log lines.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** A bundle holding the one string value under key. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Logs the message with the value appended. */
    public static void appendAndLog(StringBuilder message, long value, Logger2 logger) {
        // append changes message itself, so a builder reused for another line still carries this
        // value.
        logger.debug(message.append(value).toString());
    }

    /** Appends first, the label, second and the suffix. */
    public static void appendLabeled(int first, int second, String label, String suffix, StringBuilder message) {
        // For 3, " of ", 10 and "." this appends "3 of 10." after whatever message already holds.
        message.append(first).append(label).append(second).append(suffix);
    }

    /** Logs the message with the int value appended, at debug level. */
    public static void appendAndDebug(StringBuilder message, int value, Logger2 logger) {
        logger.debug(message.append(value).toString());
    }

    /** A new empty list; callers that share it across threads synchronize on it. */
    public static <T> List<T> newList() {
        // A plain, unsynchronized ArrayList, and each call returns a distinct one.
        return new ArrayList<>();
    }
}
