/*
 * Holds one lazy value whose initializer is PreferencesProvider(1). The value is computed on the
 * first getValue and then reused.
 */
package com.moloco.sdk.service_locator;

import app.task.PreferencesProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ReportLocator {
   @NotNull
   public static final Lazy reportLazy;

   static {
      reportLazy = LazyKt.lazy(new PreferencesProvider(1));
   }
}
