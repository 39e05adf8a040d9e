/*
 * A one-method listener, given the placement name as a String.
 */
package adcore;

/**
 * Told when an ad placement is about to be used.
 */
public interface AdStateListener {
    void onPlacementReady(String placement);
}
