/*
 * A Kotlin Function0 factory for the SDK's storage service; invoke builds the same kind of service
 * whatever kind holds.
 */
package app.config;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.AppStorageServiceImpl;
import com.moloco.sdk.service_locator.CoreServiceLocator;

import kotlin.jvm.functions.Function0;

/**
 * Kind 1 (the one ServiceRegistry.sdkStorageProvider uses) builds the SDK's storage service from
 * the application context and the shared device info service.
 */
public final class StorageSupplier implements Function0 {
    public final int kind;

    public StorageSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new service instance; the context comes from the SDK's own context
        // provider.
        return new AppStorageServiceImpl(ApplicationContextProvider.getContext(null), CoreServiceLocator.getSdkStorage());
    }
}
