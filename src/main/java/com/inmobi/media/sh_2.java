/*
 * Billing callbacks around one shared static logger: the two-argument b only logs the response
 * code and purchase count, the four-argument b logs the code and hands the purchases to the
 * function, and a hands its value to the function.
 */
package com.inmobi.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.log.Logger2;

/**
 * Logs a purchase update that no listener takes.
 */
public final class sh_2 {

    public static final Logger2 logger = new Logger2("PurchasesUpdated");

    public static void b(BillingResult billingResult, List<Purchase> purchases) {
        // A null list counts as 0, so a failed update still logs.
        logger.debug("onPurchasesUpdated, responseCode: " + billingResult.getResponseCode()
                + ", purchases: " + (purchases == null ? 0 : purchases.size()));
    }

    /** A purchases query was answered: its purchases go to the function. */
    public static void b(sh_2 owner, Function1 function, BillingResult billingResult, List<Purchase> purchases) {
        logger.debug("onQueryPurchasesResponse, responseCode: " + billingResult.getResponseCode());
        // The list is passed on as given, possibly null, whatever the response code.
        function.invoke(purchases);
    }

    /** Hands the value to the function. */
    public static void a(Function1 function, sh_2 value) {
        function.invoke(value);
    }
}
