// Stand-in for the Moloco SDK: MolocoAd, only the members the app calls.
package com.moloco.sdk.publisher;

/**
 * A Moloco ad, known by the ad unit it was loaded for.
 */
public interface MolocoAd {
    String getAdUnitId();
}
