/*
 * Lazily builds a setting description from a stored string and flag, calling
 * BidMachine.describeSetting only when asked.
 */
package io.bidmachine;

import logging.LazyMessage;

public final class BoolStringSupplier implements LazyMessage {

    public final boolean flag;
    public final String value;

    public BoolStringSupplier(boolean z, String str) {
        this.flag = z;
        this.value = str;
    }

    @Override
    public final Object get() {
        boolean z = this.flag;
        // Arguments go string first, then flag, the reverse of the constructor's order.
        return BidMachine.describeSetting(this.value, z);
    }
}
