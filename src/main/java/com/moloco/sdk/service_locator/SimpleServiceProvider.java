/*
 * Initializer for ServiceRegistry.rendererProvider that creates a new CoreServiceImpl with no
 * arguments.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.CoreServiceImpl;

import kotlin.jvm.functions.Function0;

public final class SimpleServiceProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new CoreServiceImpl();
   }
}
