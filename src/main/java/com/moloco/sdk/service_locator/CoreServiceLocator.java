/*
 * Central lazy holders for device-level and app-level services. Each provider runs on the first
 * getValue and its result is cached. The getters cast the cached value to its service type, and
 * the mapping follows the provider rather than the field name: contextLazy yields an
 * AppInfoService from StorageProvider(0), and sdkStorageLazy yields a DeviceInfoService from
 * NetworkProvider.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class CoreServiceLocator {
   @NotNull
   public static final Lazy contextLazy;
   @NotNull
   public static final Lazy sdkStorageLazy;
   @NotNull
   public static final Lazy clockLazy;
   @NotNull
   public static final Lazy deviceLazy;
   @NotNull
   public static final Lazy prefsLazy;
   @NotNull
   public static final Lazy threadLazy;
   @NotNull
   public static final Lazy flagLazy;

   @NotNull
   public static AppInfoService getContextService() {
      // The cast holds because contextLazy is built with StorageProvider(0). That provider's other
      // variant returns an ArrayList, which this cast would reject.
      AppInfoService value = (AppInfoService)contextLazy.getValue();
      return value;
   }

   @NotNull
   public static DeviceInfoService getSdkStorage() {
      DeviceInfoService value = (DeviceInfoService)sdkStorageLazy.getValue();
      return value;
   }

   static {
      contextLazy = LazyKt.lazy(new StorageProvider(0));
      sdkStorageLazy = LazyKt.lazy(new NetworkProvider());
      clockLazy = LazyKt.lazy(new ClockProvider());
      deviceLazy = LazyKt.lazy(new DeviceInfoProvider());
      prefsLazy = LazyKt.lazy(new PrefsProvider());
      threadLazy = LazyKt.lazy(new ThreadProvider());
      flagLazy = LazyKt.lazy(new FlagProvider(0));
   }
}
