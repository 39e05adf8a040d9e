/*
 * Initializer for CoreServiceLocator.threadLazy that creates a ThreadService from the application
 * context each time it is invoked.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.ThreadService;

import kotlin.jvm.functions.Function0;

public final class ThreadProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new ThreadService(ApplicationContextProvider.getContext(null));
   }
}
