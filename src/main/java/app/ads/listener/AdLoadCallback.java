/*
 * Receives an ad load's events. Every method gets the holder first, so one callback can serve
 * several loads and tell them apart.
 */
package app.ads.listener;

import app.ads.loader.AdLoadHolder;
import app.ads.response.AdResponseData;

/**
 * Told of an ad load's progress; each call names the holder of the load it is about.
 */
public interface AdLoadCallback {
    void onAdLoaded(AdLoadHolder holder, AdResponseData response);

    void onStateChanged(AdLoadHolder holder, StateChange change);

    void onLoadFinished(AdLoadHolder holder);

    void onAdReady(AdLoadHolder holder);

    void onComponentState(AdLoadHolder holder, ComponentState state);
}
