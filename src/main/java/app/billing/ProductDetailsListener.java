/*
 * Receives one batch of Play product details and adds it to a shared accumulator. If batches are
 * still pending, it asks the owner for the next one; after the last batch it turns each
 * accumulated product into a PlaySkuDetailInfo and stores it in the owner's skuDetailMap.
 * Subscriptions are priced from a chosen offer's pricing phases and one-time products from their
 * single offer, and products with no usable price get no entry. A non-OK batch ends the chain with
 * a task posted for the widget controller.
 */
package app.billing;

import android.text.TextUtils;

import app.billing2.BillingPeriod;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PriceInfo;
import app.billing2.Sku;
import app.log.MainThreadPoster;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ProductDetailsListener implements ProductDetailsResponseListener {

    public final InventoryLoader owner;
    public final WidgetController widgetController;
    /**
     * Grows across batches: each response appends its products here, and only the final response
     * reads the list.
     */
    public final ArrayList productDetailsAccumulator;
    /**
     * Mutated in place: its head is removed before each further query, so an empty list marks the
     * last batch.
     */
    public final ArrayList pendingParams;
    /**
     * Maps a product id to its preferred subscription offer id; a product without an entry accepts
     * any offer that has an offer id.
     */
    public final HashMap offerIdMap;

    public ProductDetailsListener(InventoryLoader owner, WidgetController widgetController, ArrayList productDetailsAccumulator, ArrayList pendingRemaining, HashMap offerIdMap) {
        this.owner = owner;
        this.widgetController = widgetController;
        this.productDetailsAccumulator = productDetailsAccumulator;
        this.pendingParams = pendingRemaining;
        this.offerIdMap = offerIdMap;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        // A failure in any batch posts a task for the widget controller and returns, so products
        // from earlier batches are never parsed into skuDetailMap.
        if (billingResult.getResponseCode() != 0) {
            InventoryLoader.LOG.error("responseCode is not OK, is " + billingResult.getResponseCode()  + ", message:" + billingResult.getDebugMessage(), null);
            MainThreadPoster.post(new com.applovin.impl.mediation.ads.c_2(widgetController, 2));
            return;
        }
        List productDetailsList = queryProductDetailsResult.getProductDetailsList();
        // Products Play could not fetch are only logged; they get no entry in skuDetailMap.
        if (!queryProductDetailsResult.getUnfetchedProductList().isEmpty()) {
            InventoryLoader.LOG.error("queryProductDetailsAsyncInternal unfetchedProductList: " + queryProductDetailsResult.getUnfetchedProductList(), null);
        }
        InventoryLoader.LOG.debug("==> call queryProductDetailsAsyncInternal method, productDetailsList :" + productDetailsList);
        productDetailsAccumulator.addAll(productDetailsList);

        // Query the next batch first; details are parsed once all batches are in
        if (!pendingParams.isEmpty()) {
            QueryProductDetailsParams nextParams = (QueryProductDetailsParams)this.pendingParams.get(0);
            this.pendingParams.remove(0);
            // The same shared collections and widget controller are handed on, so the next
            // listener sees this batch's products as well.
            this.owner.queryProductDetailsInternal(nextParams, this.pendingParams, this.productDetailsAccumulator,this.offerIdMap, this.widgetController);
        } else {
            Iterator productIterator = productDetailsAccumulator.iterator();

            while (productIterator.hasNext()) {
                ProductDetails productDetails = (ProductDetails)productIterator.next();
                PlaySkuDetailInfo skuDetailInfo = null;
                String skuId = productDetails.getProductId();
                // Null when no preferred id was recorded; TextUtils.isEmpty treats that the same
                // as an empty id.
                String preferOfferId = (String)this.offerIdMap.get(skuId);
                // Any product type other than subs, compared case-insensitively, is treated as a
                // one-time purchase.
                if (productDetails.getProductType().equalsIgnoreCase("subs")) {
                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
                    if (!CollectionUtils.isEmpty(subscriptionOfferDetailsList)) {
                        // With several offers the code searches for a suitable one; with exactly
                        // one, that offer is used even when its offer id is null.
                        if (!(subscriptionOfferDetailsList.size() == 1)) {
                            // Use the first offer that matches the preferred offer id and is not the default offer
                            for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : subscriptionOfferDetailsList) {
                                String selectedOfferToken = subscriptionOfferDetails.getOfferToken();
                                String selectedOfferId = subscriptionOfferDetails.getOfferId();
                                // Example: with preferred id "a", offers "b" and null are skipped
                                // and "a" is chosen. With no preferred id, an offer whose id is
                                // null is skipped and the next one is tried.
                                if (!TextUtils.isEmpty(preferOfferId) && !preferOfferId.equals(selectedOfferId)) {
                                    InventoryLoader.LOG.debug("Not prefer id offer id:" + preferOfferId + ", check next.");
                                } else if (TextUtils.isEmpty(selectedOfferId)) {
                                    InventoryLoader.LOG.debug("OfferId is null, default offer, find next offer");
                                } else {
                                    // If no offer in the list passes both checks, skuDetailInfo
                                    // stays null and the product is left out of the map.
                                    Sku.SubscriptionOfferInfo selectedOffer = new Sku.SubscriptionOfferInfo(selectedOfferToken, selectedOfferId);
                                    InventoryLoader.LOG.debug("==> SubscriptionOfferDetails, BasePlanId:" + subscriptionOfferDetails.getBasePlanId() + "  offerId:" + selectedOfferId + " offerToken:" + selectedOfferToken);
                                    PriceInfo basePriceInfo = null;
                                    BillingPeriod basePriceRecurrenceMode = null;
                                    boolean freeTrialAvailable = false;
                                    BillingPeriod freeTrialPeriod = null;
                                    boolean discountPriceAvailable = false;
                                    BillingPeriod discountPeriod = null;
                                    PriceInfo discountPriceInfo = null;
                                    // Each later phase of the same kind overwrites these values,
                                    // so the last matching phase wins.
                                    int discountCycleCount = 0;

                                    for (ProductDetails.PricingPhase pricingPhase : subscriptionOfferDetails.getPricingPhases().getPricingPhaseList()) {
                                        if (pricingPhase.getPriceAmountMicros() > 0L) {
                                            // Converts micros to currency units in float
                                            // arithmetic and then widens to double; for example
                                            // 4990000 micros becomes about 4.99.
                                            double pricingPhase1 = pricingPhase.getPriceAmountMicros() * 1.0F / 1000000.0F;
                                            // Recurrence mode 2 (finite recurring) is read as an
                                            // introductory discount and mode 1 (infinite
                                            // recurring) as the base price; a paid non-recurring
                                            // phase (mode 3) is ignored.
                                            if (pricingPhase.getRecurrenceMode() == 2) {
                                                discountPriceInfo = new PriceInfo(pricingPhase.getPriceCurrencyCode(), pricingPhase1);
                                                InventoryLoader.LOG.debug("skuId: " + productDetails.getProductId() + ", pricingPhase cycle count: " + pricingPhase.getBillingCycleCount() + ", FormattedPrice: " + pricingPhase.getFormattedPrice() + ", BillingPeriod: " + pricingPhase.getBillingPeriod() + ", price: " + pricingPhase1 + ", currency: " + pricingPhase.getPriceCurrencyCode());
                                                discountPeriod = BillingPeriod.parse(pricingPhase.getBillingPeriod());
                                                discountCycleCount = pricingPhase.getBillingCycleCount();
                                                discountPriceAvailable = true;
                                            } else if (pricingPhase.getRecurrenceMode() == 1) {
                                                basePriceInfo = new PriceInfo(pricingPhase.getPriceCurrencyCode(), pricingPhase1);
                                                basePriceRecurrenceMode = BillingPeriod.parse(pricingPhase.getBillingPeriod());
                                            }
                                        } else if (pricingPhase.getBillingCycleCount() == 1) {
                                            freeTrialAvailable = true;
                                            freeTrialPeriod = BillingPeriod.parse(pricingPhase.getBillingPeriod());
                                        }
                                    }

                                    // Without an infinite-recurring paid phase the offer yields no
                                    // detail info, even when a discount or trial was found.
                                    if (basePriceInfo == null) {
                                        InventoryLoader.LOG.error("No basic price info", null);
                                    } else {
                                        skuDetailInfo = new PlaySkuDetailInfo(basePriceInfo, basePriceRecurrenceMode, productDetails, selectedOffer, freeTrialAvailable, freeTrialPeriod, discountPriceAvailable, discountPeriod, discountPriceInfo, discountCycleCount);
                                    }
                                    // Only the first offer that passes the checks is examined; if
                                    // it yields no price, later offers are not tried.
                                    break;
                                }
                            }
                        } else {
                            // Here the first paid phase sets price and period whatever its
                            // recurrence mode, and the four-argument constructor receives no trial
                            // or discount data.
                            ProductDetails.SubscriptionOfferDetails selectedOfferDetails = subscriptionOfferDetailsList.get(0);
                            String selectedOfferToken = selectedOfferDetails.getOfferToken();
                            String selectedOfferId = selectedOfferDetails.getOfferId();

                            // The first paid phase gives the price
                            ProductDetails.PricingPhase pricingPhase = null;
                            for (ProductDetails.PricingPhase phase : selectedOfferDetails.getPricingPhases().getPricingPhaseList()) {
                                if (phase.getPriceAmountMicros() > 0L) {
                                    pricingPhase = phase;
                                    break;
                                }
                            }

                            // An offer whose phases are all free produces no entry.
                            if (pricingPhase != null) {
                                double price = pricingPhase.getPriceAmountMicros() * 1.0F / 1000000.0F;
                                String currency = pricingPhase.getPriceCurrencyCode();
                                PriceInfo priceInfo = new PriceInfo(currency, price);
                                Sku.SubscriptionOfferInfo offerInfo = new Sku.SubscriptionOfferInfo(selectedOfferToken, selectedOfferId);
                                skuDetailInfo = new PlaySkuDetailInfo(priceInfo, BillingPeriod.parse(pricingPhase.getBillingPeriod()), productDetails, offerInfo);
                            }
                        }
                    }
                } else {
                    // When this is null the product keeps a null skuDetailInfo and gets no entry.
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                    if (oneTimePurchaseOfferDetails != null) {
                        double price = oneTimePurchaseOfferDetails.getPriceAmountMicros() * 1.0F / 1000000.0F;
                        String currency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                        PriceInfo priceInfo = new PriceInfo(currency, price);
                        // One-time products get a LIFETIME period of length 0 and no subscription
                        // offer.
                        skuDetailInfo = new PlaySkuDetailInfo(priceInfo, new BillingPeriod(BillingPeriod.PeriodUnit.LIFETIME, 0), productDetails, null);
                    }
                }

                InventoryLoader.LOG.debug("productId: " + skuId + ", skuDetailInfo: " + skuDetailInfo);
                // A later product with the same id replaces the earlier entry, and this listener
                // never clears entries left by earlier queries.
                if (!TextUtils.isEmpty(skuId) && skuDetailInfo != null) {
                    this.owner.skuDetailMap.put(skuId, skuDetailInfo);
                }
            }

            // Posted only after every accumulated product has been processed, so the task runs
            // once the map has been filled.
            MainThreadPoster.post(new com.applovin.impl.mediation.ads.d_2(4, owner, widgetController));
        }
    }
}
