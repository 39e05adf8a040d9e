/*
 * BenchAd.show implements this and maps each event onto a BenchAdListener.
 */
package bench;

/**
 * Show events of a bench ad from its network.
 */
public interface AdInteractionCallback {
    void onShown();

    void onShowFailed(int code, String message);

    void onDismissed();
}
