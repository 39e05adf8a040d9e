package com.inmobi.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import app.log.Logger2;

/**
 * Logs a purchase update that no listener takes.
 */
public final class sh_2 {

    public static final Logger2 logger = new Logger2("PurchasesUpdated");

    public static void b(BillingResult billingResult, List<Purchase> purchases) {
        logger.debug("onPurchasesUpdated, responseCode: " + billingResult.getResponseCode()
                + ", purchases: " + (purchases == null ? 0 : purchases.size()));
    }
}
