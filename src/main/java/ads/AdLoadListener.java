/*
 * Callback whose one method signals that an ad has finished loading.
 */
package ads;

public interface AdLoadListener {
    void onAdLoaded();
}
