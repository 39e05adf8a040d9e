/*
 * Logs the result of a purchase acknowledgement at debug level, with its type, success flag and
 * token, and does nothing else.
 */
package ack;

import app.billing.InventoryLoader;

/**
 * Told of the acknowledgement of a purchase; type selects who asked (4: a purchase just made).
 */
public final class AckResponseListener implements InventoryLoader.AckResultCallback {
    public final int type;

    public AckResponseListener(int type) {
        this.type = type;
    }

    @Override
    public void onAcknowledged(String purchaseToken, boolean success) {
        InventoryLoader.LOG.debug("Acknowledged purchase (" + type + "): " + success + ", token: " + purchaseToken);
    }
}
