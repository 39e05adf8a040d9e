/*
 * Initializer for NetworkServiceRegistry.storageLazy. It creates an AppStorageServiceImpl from the
 * application context and the cached DeviceInfoService, creating that service first if needed.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.AppStorageServiceImpl;

import kotlin.jvm.functions.Function0;

public final class ServiceStorageProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new AppStorageServiceImpl(ApplicationContextProvider.getContext(null), CoreServiceLocator.getSdkStorage());
   }
}
