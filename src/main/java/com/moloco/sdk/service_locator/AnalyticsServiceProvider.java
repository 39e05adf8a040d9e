/*
 * Lazy initializer that, for variant 0, builds the analytics service from the persistent request
 * queue, a newly created events tracker and the shared event recorder. Any other variant returns
 * an empty LinkedHashMap.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventRecorder;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class AnalyticsServiceProvider implements Function0 {
   public final int variant;

   public AnalyticsServiceProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            // createEventsService builds a new EventsTracker on every call rather than returning a
            // cached one.
            return new AnalyticsServiceImpl(NetworkServiceRegistry.getPersistentTransport(), EventsRegistry.createEventsService(), (EventRecorder)EventsRegistry.recorderLazy.getValue());
         default:
            return new LinkedHashMap<>();
      }
   }
}
