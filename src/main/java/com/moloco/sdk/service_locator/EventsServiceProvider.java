/*
 * Initializer for ServiceLocator.eventsLazy. It creates an EventsService from the cached analytics
 * service and the core service, either of which may be created on this first use.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventsService;
import com.moloco.sdk.internal.services.analytics.AnalyticsService;

import kotlin.jvm.functions.Function0;

public final class EventsServiceProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new EventsService((AnalyticsService)ServiceLocator.analyticsLazy.getValue(), ServiceRegistry.getCoreService());
   }
}
