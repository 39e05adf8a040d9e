/*
 * Initializer that, for variant 0, creates an InitRequestService over the shared persistent
 * transport store. Other variants return androidx.compose.runtime.l_2.d(Boolean.TRUE).
 * SdkLocator.initLazy uses variant 0.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitRequestService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import kotlin.jvm.functions.Function0;

public final class InitProvider implements Function0 {
   public final int variant;

   public InitProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return new InitRequestService((PersistentTransport)NetworkServiceRegistry.transportLazy.getValue());
         default:
            return androidx.compose.runtime.l_2.d(Boolean.TRUE);
      }
   }
}
