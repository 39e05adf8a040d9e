/*
 * Holds the lazy media service and the lazy MediaLoader built by MediaRendererProvider.
 * getMediaService casts the value of mediaLazy, which TransactionMethodSupplier(1) fills, to
 * MediaService.
 */
package com.moloco.sdk.service_locator;

import app.task.TransactionMethodSupplier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class MediaLocator {
   @NotNull
   public static final Lazy mediaLazy;
   @NotNull
   public static final Lazy rendererLazy;

   @NotNull
   public static MediaService getMediaService() {
      MediaService value = (MediaService)mediaLazy.getValue();
      return value;
   }

   static {
      mediaLazy = LazyKt.lazy(new TransactionMethodSupplier(1));
      rendererLazy = LazyKt.lazy(new MediaRendererProvider());
   }
}
