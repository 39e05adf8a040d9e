/*
 * Only defines the callback that a retry delay ends with; the private constructor keeps the class
 * from being instantiated.
 */
package adretry;

/**
 * Runs a failed ad load again later.
 */
public final class RetryScheduler {
    private RetryScheduler() {
    }

    /** Told when the retry is due. */
    public interface Callback {
        void onRetry();
    }
}
