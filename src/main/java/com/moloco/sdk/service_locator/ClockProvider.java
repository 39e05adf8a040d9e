/*
 * Initializer for CoreServiceLocator.clockLazy that creates a ClockService from the application
 * context each time it is invoked.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.ClockService;

import kotlin.jvm.functions.Function0;

public final class ClockProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new ClockService(ApplicationContextProvider.getContext(null));
   }
}
