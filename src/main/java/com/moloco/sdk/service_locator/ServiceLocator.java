/*
 * Holds lazy analytics, events, lifecycle, error reporting and ILRD services, each created by its
 * provider on the first getValue and then reused. The events service depends on the analytics lazy
 * and the lifecycle service depends on the events lazy, so the first access to lifecycleLazy
 * creates all three.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.services.LifecycleService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {
   @NotNull
   public static final Lazy analyticsLazy;
   @NotNull
   public static final Lazy eventsLazy;
   @NotNull
   public static final Lazy lifecycleLazy;
   @NotNull
   public static final Lazy errorLazy;
   @NotNull
   public static final Lazy ilrdLazy;

   @NotNull
   public static LifecycleService getAnalyticsService() {
      LifecycleService value = (LifecycleService)lifecycleLazy.getValue();
      return value;
   }

   @NotNull
   public static ErrorReporter getErrorHandler() {
      ErrorReporter value = (ErrorReporter)errorLazy.getValue();
      return value;
   }

   static {
      analyticsLazy = LazyKt.lazy(new AnalyticsServiceProvider(0));
      eventsLazy = LazyKt.lazy(new EventsServiceProvider());
      lifecycleLazy = LazyKt.lazy(new LifecycleServiceProvider());
      errorLazy = LazyKt.lazy(new ErrorReporterProvider());
      ilrdLazy = LazyKt.lazy(new IlrdProvider());
   }
}
