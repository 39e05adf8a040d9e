// Part of the ad waterfall that the app merged into itself (its own build is not in the tree): only
// the members the app's merged runnables call.
package app.ads.pricing;

import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;
import outcome.AdResult;

/** The rewarded ad requests of a waterfall and where their outcomes go. */
public final class RewardedAdRequests {
    /** Told the price of a loaded rewarded ad (null when no ad came). */
    public interface PriceCallback {
        /**
         * The sink comes with the result, so one callback can serve several sinks.
         */
        void onPriceReady(AdPriceSink sink, AdPriceResult result);
    }

    /** Told when a rewarded ad of the requests failed to load. */
    public interface Listener {
        /**
         * The group itself is passed, so one listener can serve several groups and tell them
         * apart.
         */
        void onAdUnitError(RewardedAdRequests requests, AdResult result);
    }

    /** One rewarded ad request. */
    public static final class RewardedAdRequest {
        public final RewardedAdRequests requests;
        public final AdPriceSink sink;
        public final PriceCallback callback;
        public final Listener listener;

        /**
         * All four references are final, so a request reports to the same group, sink, callback
         * and listener for its whole life.
         */
        public RewardedAdRequest(RewardedAdRequests requests, AdPriceSink sink, PriceCallback callback, Listener listener) {
            this.requests = requests;
            this.sink = sink;
            this.callback = callback;
            this.listener = listener;
        }
    }
}
