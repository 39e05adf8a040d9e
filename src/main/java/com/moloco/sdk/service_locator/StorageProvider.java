/*
 * Initializer that, for variant 0, creates an AppInfoServiceImpl from the application context, and
 * for any other variant returns an empty ArrayList. CoreServiceLocator.contextLazy uses variant 0
 * and casts the result to AppInfoService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.AppInfoServiceImpl;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class StorageProvider implements Function0 {
   public final int variant;

   public StorageProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return new AppInfoServiceImpl(ApplicationContextProvider.getContext(null));
         default:
            return new ArrayList<>();
      }
   }
}
