/*
 * Stores the price result of its load and reports how loads end through Listener. A success
 * reports the unit as a plain AdPriceSink, while an error reports the concrete InterstitialAdUnit.
 */
package app.gam.admob;

import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;
import outcome.AdResult;

/**
 * An interstitial ad unit of a waterfall; it keeps the price result of its load.
 */
public final class InterstitialAdUnit implements AdPriceSink {
    public AdPriceResult priceResult;

    @Override
    public void setPriceResult(AdPriceResult priceResult) {
        // Each call replaces the previous result; only the last one is kept.
        this.priceResult = priceResult;
    }

    /** Told how an ad unit's load ended. */
    public interface Listener {
        void onAdUnitLoaded(AdPriceSink adUnit, AdPriceResult priceResult);

        void onAdUnitError(InterstitialAdUnit adUnit, AdResult result);
    }

    /** The load callback of one ad unit. */
    public static final class LoadCallback {
        public final InterstitialAdUnit adUnit;
        public final Listener listener;

        /**
         * Binds one unit to the listener that its load callbacks report to.
         */
        public LoadCallback(InterstitialAdUnit adUnit, Listener listener) {
            this.adUnit = adUnit;
            this.listener = listener;
        }
    }
}
