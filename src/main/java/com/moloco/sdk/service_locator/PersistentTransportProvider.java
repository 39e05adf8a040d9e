/*
 * Initializer for NetworkServiceRegistry.transportLazy. It creates a PersistentTransportStore from
 * the application context, and its callers cast the result to PersistentTransport.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportStore;

import kotlin.jvm.functions.Function0;

public final class PersistentTransportProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new PersistentTransportStore(ApplicationContextProvider.getContext(null));
   }
}
