/*
 * Defines the two parts of revenue reporting: a callback that receives an estimated price, and a
 * listener wrapper that holds such a callback. The class itself has no instances.
 */
package adrevenue;

import io.bidmachine.protobuf.Waterfall;

/**
 * Reports the revenue of shown ads.
 */
public final class AdRevenueReporter {
    private AdRevenueReporter() {
    }

    /** Takes the price an ad earned. */
    public interface RevenueCallback {
        void onRevenue(Waterfall.Result.EstimatedPrice price);
    }

    /** Told of an ad's paid events; their price goes to callback. */
    public static final class PaidListener {
        public final RevenueCallback callback;

        public PaidListener(RevenueCallback callback) {
            this.callback = callback;
        }
    }
}
