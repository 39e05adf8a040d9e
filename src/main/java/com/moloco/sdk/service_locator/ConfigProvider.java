/*
 * Initializer for ConfigLocator.configLazy that creates a new ConfigServiceImpl with no arguments.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigServiceImpl;

import kotlin.jvm.functions.Function0;

public final class ConfigProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new ConfigServiceImpl();
   }
}
