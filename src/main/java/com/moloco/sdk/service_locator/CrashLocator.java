/*
 * Holds the single crash detector service, which CrashReporterProvider variant 0 builds on first
 * access.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class CrashLocator {
   @NotNull
   public static final Lazy crashLazy;

   static {
      crashLazy = LazyKt.lazy(new CrashReporterProvider(0));
   }
}
