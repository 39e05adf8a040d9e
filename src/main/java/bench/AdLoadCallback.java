/*
 * BenchAd.load clears its loading flag in both methods.
 */
package bench;

/**
 * The result of one bench ad load.
 */
public interface AdLoadCallback {
    void onLoaded();

    void onLoadFailed(int code, String message);
}
