/*
 * Holds lazies for the init request service, the init coordinator and a flag service. It also
 * keeps a volatile SdkInstance slot that starts as null, so an assignment becomes visible to all
 * threads.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkInstance;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkLocator {
   @Nullable
   public static volatile SdkInstance instance;
   @NotNull
   public static final SdkLocator INSTANCE = new SdkLocator();
   @NotNull
   public static final Lazy initLazy;
   @NotNull
   public static final Lazy coordinatorLazy;
   @NotNull
   public static final Lazy flagsLazy;

   static {
      initLazy = LazyKt.lazy(new InitProvider(0));
      coordinatorLazy = LazyKt.lazy(new InitCoordinatorProvider());
      flagsLazy = LazyKt.lazy(new FlagProvider(0));
   }
}
