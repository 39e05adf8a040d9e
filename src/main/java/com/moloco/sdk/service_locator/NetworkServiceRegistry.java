/*
 * Holds the lazy HTTP client, app storage service, persistent transport store and persistent
 * request queue. Each lazy runs its provider on the first getValue and caches the result. The two
 * getters cast the cached values to f20.c_2 and PersistentRequestQueue.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentRequestQueue;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NetworkServiceRegistry {
   @NotNull
   public static final Lazy httpClientLazy;
   @NotNull
   public static final Lazy storageLazy;
   @NotNull
   public static final Lazy transportLazy;
   @NotNull
   public static final Lazy persistentLazy;

   @NotNull
   public static f20.c_2 getHttpClient() {
      f20.c_2 value = (f20.c_2)httpClientLazy.getValue();
      return value;
   }

   @NotNull
   public static PersistentRequestQueue getPersistentTransport() {
      PersistentRequestQueue value = (PersistentRequestQueue)persistentLazy.getValue();
      return value;
   }

   static {
      httpClientLazy = LazyKt.lazy(new HttpClientProvider());
      storageLazy = LazyKt.lazy(new ServiceStorageProvider());
      transportLazy = LazyKt.lazy(new PersistentTransportProvider());
      // ReportLocatorTransportProvider(0) builds the queue. getPersistentTransport returns this
      // queue, not the store held by transportLazy.
      persistentLazy = LazyKt.lazy(new ReportLocatorTransportProvider(0));
   }
}
