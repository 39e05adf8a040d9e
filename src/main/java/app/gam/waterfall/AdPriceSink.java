package app.gam.waterfall;

/**
 * An ad unit of a waterfall that keeps the price result of its load.
 */
public interface AdPriceSink {
    void setPriceResult(AdPriceResult priceResult);
}
