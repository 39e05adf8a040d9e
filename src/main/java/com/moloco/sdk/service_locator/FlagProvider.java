/*
 * Initializer that, for variant 0, creates a FlagService from the application context. Other
 * variants return androidx.compose.runtime.l_2.d(Boolean.TRUE). CoreServiceLocator.flagLazy and
 * SdkLocator.flagsLazy both use variant 0, so each lazy gets its own FlagService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.FlagService;

import kotlin.jvm.functions.Function0;

public final class FlagProvider implements Function0 {
   public final int variant;

   public FlagProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return new FlagService(ApplicationContextProvider.getContext(null));
         default:
            return androidx.compose.runtime.l_2.d(Boolean.TRUE);
      }
   }
}
