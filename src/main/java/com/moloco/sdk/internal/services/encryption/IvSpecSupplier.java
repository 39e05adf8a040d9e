/*
 * For selector 0, Base64-decodes a constant string with flags 0 and wraps the bytes in a new
 * IvParameterSpec. Any other selector builds a new VastAdLoader on NetworkServiceRegistry's
 * persistent transport.
 */
package com.moloco.sdk.internal.services.encryption;

import android.util.Base64;

import com.moloco.sdk.service_locator.NetworkServiceRegistry;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoader;

import javax.crypto.spec.IvParameterSpec;

public final
class IvSpecSupplier implements kotlin.jvm.functions.Function0 {

    public final int selector;

    public IvSpecSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // The string is decoded again on every call and a new spec is built each time, so
                // no two callers receive the same instance.
                byte[] initVectorBytes = Base64.decode("UHJqdF9DaHJvbm9z", 0);
                return new IvParameterSpec(initVectorBytes);
            default:
                return new VastAdLoader(NetworkServiceRegistry.getPersistentTransport());
        }
    }
}
