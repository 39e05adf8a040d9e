/*
 * Holds lazies for the core service, proto service, device context service, internal service and a
 * StorageSupplier(1) value. It also creates AdRenderer instances on demand. Apart from
 * createRenderer, getCoreService is the typed accessor here, and callers cast the other lazies
 * themselves.
 */
package com.moloco.sdk.service_locator;

import app.config.StorageSupplier;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ServiceRegistry {
   @NotNull
   public static final Lazy rendererProvider;
   @NotNull
   public static final Lazy protoProvider;
   @NotNull
   public static final Lazy contextProvider;
   @NotNull
   public static final Lazy internalProvider;
   @NotNull
   public static final Lazy sdkStorageProvider;

   @NotNull
   public static AdRenderer createRenderer() {
      return new AdRenderer(ApplicationContextProvider.getContext(null));
   }

   @NotNull
   public static CoreService getCoreService() {
      // rendererProvider holds the CoreServiceImpl from SimpleServiceProvider, whatever its field
      // name suggests.
      CoreService value = (CoreService)rendererProvider.getValue();
      return value;
   }

   static {
      rendererProvider = LazyKt.lazy(new SimpleServiceProvider());
      protoProvider = LazyKt.lazy(new ProtoServiceProvider(0));
      contextProvider = LazyKt.lazy(new ContextServiceProvider(0));
      internalProvider = LazyKt.lazy(new InternalProvider());
      sdkStorageProvider = LazyKt.lazy(new StorageSupplier(1));
   }
}
