/*
 * Initializer for CoreServiceLocator.sdkStorageLazy that creates a DeviceInfoServiceImpl from the
 * application context each time it is invoked.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.DeviceInfoServiceImpl;

import kotlin.jvm.functions.Function0;

public final class NetworkProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new DeviceInfoServiceImpl(ApplicationContextProvider.getContext(null));
   }
}
