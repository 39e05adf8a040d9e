/*
 * Lazily produces the processed-ad log text for an AdResponse when asked.
 */
package io.bidmachine;

import logging.LazyMessage;

import providers.ValueCache;

public final class ProcessedAdSupplier implements LazyMessage, ValueCache.Loader {

    public final Object response;

    public ProcessedAdSupplier(Object obj) {
        this.response = obj;
    }

    @Override
    public final Object get() {
        Object obj = this.response;

        // The held object must be an AdResponse, or the cast fails.
        return AdResponseAdProcessCallback.describeProcessed((AdResponse) obj);
    }
}
