/*
 * Holds the process-wide config service, which ConfigProvider builds on first access and which is
 * reused afterwards.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ConfigLocator {
   @NotNull
   public static final Lazy configLazy;

   static {
      configLazy = LazyKt.lazy(new ConfigProvider());
   }
}
