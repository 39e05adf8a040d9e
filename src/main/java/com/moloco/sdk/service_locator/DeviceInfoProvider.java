/*
 * Initializer for CoreServiceLocator.deviceLazy that creates a DeviceStateServiceImpl from the
 * application context each time it is invoked.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.DeviceStateServiceImpl;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new DeviceStateServiceImpl(ApplicationContextProvider.getContext(null));
   }
}
