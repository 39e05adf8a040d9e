/*
 * Initializer for ServiceLocator.ilrdLazy that creates an IlrdService from the application context
 * each time it is invoked.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.ilrd.IlrdService;

import kotlin.jvm.functions.Function0;

public final class IlrdProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new IlrdService(ApplicationContextProvider.getContext(null));
   }
}
