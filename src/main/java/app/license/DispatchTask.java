package app.license;

import app.account.error.AccountException;

/**
 * Reports a purchase to the licence server off the main thread.
 */
public final class DispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final int kind;
    public final String orderId;
    public final String purchaseToken;

    public DispatchTask(Dispatcher dispatcher, int kind, String orderId, String purchaseToken) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void run() {
        try {
            dispatcher.licenseApi.reportPurchase(kind, orderId, purchaseToken);
        } catch (AccountException e) {
            Dispatcher.LOG.error("Report purchase failed, order id: " + orderId, e);
        }
    }
}
