/*
 * Stores wall-clock milliseconds from System.currentTimeMillis, fixed at construction.
 */
package logintracking;

/**
 * Created by the cloud login presenter when a login flow starts; it keeps when that was.
 */
public final class LoginTracker {
    public final long startTime = System.currentTimeMillis();
}
