/*
 * Holds three lazies, filled by TrackerSupplier, UserTrackerSupplier and RecorderSupplier, each
 * called with argument 1. It also builds EventsTracker instances from cached dependencies gathered
 * across the other locators.
 */
package com.moloco.sdk.service_locator;

import app.task.RecorderSupplier;
import app.task.TrackerSupplier;
import app.task.UserTrackerSupplier;

import com.moloco.sdk.internal.services.AppStorageService;
import com.moloco.sdk.internal.services.DeviceContextService;
import com.moloco.sdk.internal.services.DeviceStateService;
import com.moloco.sdk.internal.services.events.EventsTracker;
import com.moloco.sdk.internal.services.proto.ProtoService;
import com.moloco.sdk.internal.services.usertracker.UserTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventRecorder;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class EventsRegistry {
   @NotNull
   public static final Lazy eventsLazy;
   @NotNull
   public static final Lazy userTrackerLazy;
   @NotNull
   public static final Lazy recorderLazy;

   @NotNull
   public static EventsTracker createEventsService() {
      // The casts require userTrackerLazy and recorderLazy to yield a UserTracker and an
      // EventRecorder, and the ServiceRegistry lazies to yield a DeviceContextService and a
      // ProtoService.
      return new EventsTracker(CoreServiceLocator.getContextService(), (AppStorageService)NetworkServiceRegistry.storageLazy.getValue(), CoreServiceLocator.getSdkStorage(), (DeviceStateService)CoreServiceLocator.deviceLazy.getValue(), (UserTracker)userTrackerLazy.getValue(), (DeviceContextService)ServiceRegistry.contextProvider.getValue(), (ProtoService)ServiceRegistry.protoProvider.getValue(), (EventRecorder)recorderLazy.getValue());
   }

   static {
      eventsLazy = LazyKt.lazy(new TrackerSupplier(1));
      userTrackerLazy = LazyKt.lazy(new UserTrackerSupplier(1));
      recorderLazy = LazyKt.lazy(new RecorderSupplier(1));
   }
}
