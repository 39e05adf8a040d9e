/*
 * For kind 4, run() hands callback b a new HashMap built from loader a's skuDetailMap. Adding or
 * removing entries in the map the callback receives therefore leaves the loader's map unchanged;
 * other kinds do nothing.
 */
package com.applovin.impl.mediation.ads;

import app.billing.InventoryLoader;

import billing.BillingCallback;

import java.util.HashMap;

/**
 * Posted callbacks with two arguments, chosen by kind. 4: the product details a query loaded into
 * the billing owner (a), for its callback (b).
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public d_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((BillingCallback) b).onResult(new HashMap<>(((InventoryLoader) a).skuDetailMap));
        }
    }
}
