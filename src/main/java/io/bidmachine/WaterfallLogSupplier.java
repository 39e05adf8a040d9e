/*
 * Builds a log message lazily from source. Kind 0 passes a Boolean to BidMachine.flagLogMessage,
 * and any other kind formats a WaterfallLoader's name into a request-next-waterfall line.
 */
package io.bidmachine;

import logging.LazyMessage;

import waterfall.WaterfallLoader;

public final class WaterfallLogSupplier implements LazyMessage {
    public final int kind;
    public final Object source;

    public WaterfallLogSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return BidMachine.flagLogMessage((Boolean) source);
            default:
                return "(" + ((WaterfallLoader) source).name + ") Request next waterfall";
        }
    }
}
