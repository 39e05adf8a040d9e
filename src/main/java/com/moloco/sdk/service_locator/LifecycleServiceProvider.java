/*
 * Initializer for ServiceLocator.lifecycleLazy. It ties a LifecycleServiceImpl to the process-wide
 * lifecycle from ProcessLifecycleOwner and to the cached EventsService.
 */
package com.moloco.sdk.service_locator;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.moloco.sdk.internal.services.EventsService;
import com.moloco.sdk.internal.services.LifecycleServiceImpl;

import kotlin.jvm.functions.Function0;

public final class LifecycleServiceProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new LifecycleServiceImpl(ProcessLifecycleOwner.get().getLifecycle(), (EventsService)ServiceLocator.eventsLazy.getValue());
   }
}
