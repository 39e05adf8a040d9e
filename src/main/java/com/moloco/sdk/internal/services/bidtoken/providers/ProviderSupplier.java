package com.moloco.sdk.internal.services.bidtoken.providers;

import com.moloco.sdk.internal.ilrd.IlrdService;
import com.moloco.sdk.service_locator.IlrdLocator;

public final
class ProviderSupplier implements x30.a_2 {
    public final int selector;
    public ProviderSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ((IlrdService) IlrdLocator.ilrdService.getValue()).state;
            default:
                return "data is null or empty";
        }
    }

}
