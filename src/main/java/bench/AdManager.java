/*
 * BenchAd.load calls init on each load attempt and starts loading inside the init callback.
 */
package bench;

import app.log.TrackerApplication;

/**
 * The SDK of a bench ad network.
 */
public interface AdManager {

    /** Told when the SDK is initialised, or failed to be. */
    interface InitListener {
        void onInit();
    }

    boolean isInitialized();

    void init(TrackerApplication app, AdInitCallback callback);
}
