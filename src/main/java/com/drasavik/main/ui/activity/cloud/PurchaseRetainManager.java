/*
 * Records the last purchase left unfinished, as a sku plus the wall-clock time in milliseconds
 * when it was recorded. The app reaches the single instance through getInstance, and each showItem
 * call overwrites the previous sku and time.
 */
package com.drasavik.main.ui.activity.cloud;

import app.billing2.Sku;
import app.log.Logger2;

/**
 * Keeps the sku of a purchase that ended while still in progress (the user left the purchase
 * flow), so the purchase can be offered again later. Holding a sku grants nothing.
 */
public final class PurchaseRetainManager {
    public static final Logger2 LOG = new Logger2("PurchaseRetainManager");
    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    public static volatile PurchaseRetainManager instance;

    public Sku retainedSku;
    public long retainedTime;

    public static PurchaseRetainManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (PurchaseRetainManager.class) {
                if (instance == null) {
                    instance = new PurchaseRetainManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized keeps retainedSku and retainedTime from two concurrent calls from mixing. A
     * null sku throws NullPointerException at the log line, before any field changes.
     */
    public final synchronized void showItem(Sku sku) {
        LOG.debug("retain purchase of sku " + sku.skuId);
        retainedSku = sku;
        retainedTime = System.currentTimeMillis();
    }
}
