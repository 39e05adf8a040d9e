package util;

/**
 * App helpers. Registered with a log tag at start.
 */
public final class AppHelper {
}
