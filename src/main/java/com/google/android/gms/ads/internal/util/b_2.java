/*
 * Acknowledgement callback for InventoryLoader: onAcknowledged only writes the success flag and
 * token to InventoryLoader's shared debug log and changes no purchase state.
 */
package com.google.android.gms.ads.internal.util;

import app.billing.InventoryLoader;

/**
 * Logs the outcome of acknowledging a purchase that the debug screen consumes.
 */
public final class b_2 implements InventoryLoader.AckResultCallback {
    @Override
    public void onAcknowledged(String purchaseToken, boolean success) {
        InventoryLoader.LOG.debug("Acknowledged before consume: " + success + ", token: " + purchaseToken);
    }
}
