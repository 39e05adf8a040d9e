/*
 * Holder for the price sink and paid listener types; it cannot be instantiated.
 */
package app.gam.admob;

import io.bidmachine.protobuf.Waterfall;

/**
 * Loads Ad Manager ads for a waterfall; a paid event's price goes to the unit's price sink.
 */
public final class AdLoader {
    private AdLoader() {
    }

    /** Takes the price an ad earned. */
    public interface PriceSink {
        void onPrice(Waterfall.Result.EstimatedPrice price);
    }

    /** Told of an ad's paid events. */
    public static final class PaidListener {
        /**
         * Paid events pass their price to this sink.
         */
        public final PriceSink priceSink;

        public PaidListener(PriceSink priceSink) {
            this.priceSink = priceSink;
        }
    }
}
