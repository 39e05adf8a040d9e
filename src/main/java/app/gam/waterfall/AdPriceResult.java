package app.gam.waterfall;

import io.bidmachine.protobuf.Waterfall;

/**
 * The estimated price of a loaded ad unit and the response it came with.
 */
public final class AdPriceResult {

    public final Waterfall.Result.EstimatedPrice price;
    public final String responseInfo;

    public AdPriceResult(Waterfall.Result.EstimatedPrice price, String responseInfo) {
        this.price = price;
        this.responseInfo = responseInfo;
    }
}
