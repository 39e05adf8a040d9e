/*
 * Initializer for MediaLocator.rendererLazy. It assembles a MediaLoader from the cached media
 * service, a stream downloader, a file downloader and a MediaStorage over the application context.
 * Both downloaders receive the same cached prefs service, error reporter and HTTP client, so
 * creating the loader can also create those services.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.PrefsService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFileDownloader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStorage;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStreamDownloader;

import kotlin.jvm.functions.Function0;

public final class MediaRendererProvider implements Function0 {
   @Override
   public final Object invoke() {
      MediaFileDownloader fileDownloader = new MediaFileDownloader(MediaLocator.getMediaService(), (PrefsService)CoreServiceLocator.prefsLazy.getValue(), ServiceLocator.getErrorHandler(), NetworkServiceRegistry.getHttpClient());
      MediaLoader loader = new MediaLoader(MediaLocator.getMediaService(), new MediaStreamDownloader((PrefsService)CoreServiceLocator.prefsLazy.getValue(), ServiceLocator.getErrorHandler(), NetworkServiceRegistry.getHttpClient()), fileDownloader, new MediaStorage(ApplicationContextProvider.getContext(null)));
      return loader;
   }
}
