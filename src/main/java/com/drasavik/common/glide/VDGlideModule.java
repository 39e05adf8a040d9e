/*
 * Configures the app's Glide instance through the annotation-driven module. applyOptions sets
 * ARGB_8888 as the default decode format for every request, and registerComponents adds six model
 * loaders that turn the app's own key classes into InputStreams, which Glide's normal decoders
 * then handle. Glide calls applyOptions while building itself and registerComponents once it
 * exists.
 */
package com.drasavik.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import java.io.InputStream;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

import app.cloud.key.CloudFileKey;
import app.cloud.key.CloudImageEntry;
import app.cloud.key.CloudSignatureKey;
import app.thumbnail2.BitmapBytesLoader;
import app.thumbnail2.CloudItemThumbnailLoader;
import app.thumbnail2.CloudThumbnailLoader;
import app.thumbnail2.HistoryFavIconLoader;
import app.thumbnail2.LocalMediaThumbnailLoader;
import app.thumbnail2.RemoteVideoThumbnailLoader;

import cloud.alvania.CloudEntry;

@GlideModule
public class VDGlideModule extends AppGlideModule {
    // Decodes bitmaps and GIFs as ARGB_8888 by default.
    @Override
    public final void applyOptions(@NonNull Context context, GlideBuilder builder) {
        RequestOptions baseOptions = new RequestOptions();
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
        // Both decoders get the same format, so bitmaps and GIF frames decode alike; a single
        // request can still override these defaults.
        RequestOptions requestOptions = baseOptions.set(Downsampler.DECODE_FORMAT, decodeFormat).set(GifOptions.DECODE_FORMAT, decodeFormat);
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append places each loader after any loader Glide already has for the same model and data
        // pair; every model here is an app class, so these factories are the ones used for it.
        registry.append(CloudFileKey.class, InputStream.class, new LocalMediaThumbnailLoader.LocalMediaThumbnailLoaderFactory());
        // The remote video, bitmap byte and favicon factories take the Context, while the other
        // three are built without one.
        registry.append(CloudSignatureKey.class, InputStream.class, new RemoteVideoThumbnailLoader.RemoteVideoThumbnailLoaderFactory(context));
        registry.append(BitmapBytesLoader.BitmapBytesKey.class, InputStream.class, new BitmapBytesLoader.BitmapBytesLoaderFactory(context));
        registry.append(HistoryFavIconLoader.HistoryFavIconModel.class, InputStream.class, new HistoryFavIconLoader.HistoryFavIconLoaderFactory(context));
        registry.append(CloudEntry.class, InputStream.class, new CloudItemThumbnailLoader.CloudItemThumbnailLoaderFactory());
        registry.append(CloudImageEntry.class, InputStream.class, new CloudThumbnailLoader.CloudThumbnailLoaderFactory());
    }
}
