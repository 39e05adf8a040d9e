/*
 * Initializer for ServiceRegistry.internalProvider that creates a new InternalService with no
 * arguments.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.InternalService;

import kotlin.jvm.functions.Function0;

public final class InternalProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new InternalService();
   }
}
