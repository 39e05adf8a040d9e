/*
 * For selector 0, reads the IlrdService from ServiceLocator.ilrdLazy and returns its state; any
 * other selector returns a fixed message string. Calling getValue on the lazy creates the service
 * the first time it is used.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import com.moloco.sdk.internal.ilrd.IlrdService;
import com.moloco.sdk.service_locator.ServiceLocator;

public final
class ProviderSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public ProviderSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ((IlrdService) ServiceLocator.ilrdLazy.getValue()).state;
            default:
                return "data is null or empty";
        }
    }

}
