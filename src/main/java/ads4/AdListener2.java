/*
 * Callback interface for ad load success, load failure and click events.
 */
package ads4;

public interface AdListener2 {
    void onAdLoaded();
    void onAdFailedToLoad();
    void onAdClicked();
}
