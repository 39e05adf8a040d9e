/*
 * Defers building a message: each get() call casts the stored source to AdResult and hands it to
 * AdRequest.b.
 */
package io.bidmachine;

import logging.LazyMessage;

import result.AdResult;

public final class AdRequestSupplier implements LazyMessage {
    public final Object source;
    public AdRequestSupplier(Object obj) {
        this.source = obj;
    }
    @Override
    public final Object get() {
        return AdRequest.b((AdResult) this.source);
    }
}
