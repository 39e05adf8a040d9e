/*
 * Initializer that, for variant 0, creates a DeviceContextServiceImpl from the application
 * context, and for any other variant returns Unit. ServiceRegistry.contextProvider uses variant 0.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.DeviceContextServiceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextServiceProvider implements Function0 {
   public final int variant;

   public ContextServiceProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return new DeviceContextServiceImpl(ApplicationContextProvider.getContext(null));
         default:
            return Unit.INSTANCE;
      }
   }
}
