/*
 * The default no-op methods let callers override only the events they need; BenchAd.show calls
 * them.
 */
package bench;

/**
 * Show events of a bench ad for the caller that showed it; each does nothing unless overridden.
 */
public interface BenchAdListener {
    default void onAdShowing() {
    }

    default void onAdShown() {
    }

    default void onAdFailedToShow() {
    }

    default void onAdClosed() {
    }
}
