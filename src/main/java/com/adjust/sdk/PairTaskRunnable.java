/*
 * Holds two arguments and a type code. run() forwards them to ActivityHandler.d or to an e_2
 * static method; for any other type it logs the retry count and triggers a RetryCounter action.
 */
package com.adjust.sdk;

import retry.RetryCounter;

// Runs one of several deferred actions on two arguments, chosen by type.
public final class PairTaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public PairTaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // ActivityHandler.d takes the String before the handler, so second is passed ahead
                // of first.
                ActivityHandler.d((String) this.second, (ActivityHandler) this.first);
                break;
            case 1:
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b((com.mbridge.msdk.config.component.info.provider.subprovider.e_2) this.first,
                        (com.mbridge.msdk.config.component.info.provider.listener.a_2) this.second);
                break;
            default:
                RetryCounter counter = (RetryCounter) this.first;
                RetryCounter.RetryAction action = (RetryCounter.RetryAction) this.second;
                // retriedTimes is logged as it stands before retry() runs.
                RetryCounter.logger.debug("==> retryAd, retriedTimes: " + counter.retriedTimes);
                action.retry();
        }

    }
}
