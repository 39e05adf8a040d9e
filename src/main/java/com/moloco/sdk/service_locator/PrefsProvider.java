/*
 * Initializer for CoreServiceLocator.prefsLazy that creates a PrefsServiceImpl from the
 * application context each time it is invoked.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.PrefsServiceImpl;

import kotlin.jvm.functions.Function0;

public final class PrefsProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new PrefsServiceImpl(ApplicationContextProvider.getContext(null));
   }
}
