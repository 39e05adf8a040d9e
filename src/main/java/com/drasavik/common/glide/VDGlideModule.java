package com.drasavik.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import lb.o_2;

import sb.a_2;

import ub.h_2;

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

public class VDGlideModule extends a_2 {
    // Decodes bitmaps and GIFs as ARGB_8888 by default.
    @Override
    public final void b(@NonNull Context context, GlideBuilder builder) {
        ub.a_2 baseOptions = new h_2();
        cb.h_2 decodeFormatOption = o_2.f;
        // The same format value is set under two separate option keys in one chain.
        cb.b_2 decodeFormat = cb.b_2.PREFER_ARGB_8888;
        h_2 requestOptions = (h_2) baseOptions.y(decodeFormatOption, decodeFormat).y(pb.i_2.a, decodeFormat);
        builder.m = new com.bumptech.glide.e_2(requestOptions);
    }

    @Override
    public final void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Every key class is paired with InputStream, so Glide's own stream decoders turn each
        // loaded stream into an image. The local-file and cloud factories take no context; the
        // others keep one.
        registry.c(CloudFileKey.class, InputStream.class, new LocalMediaThumbnailLoader.LocalMediaThumbnailLoaderFactory());
        registry.c(CloudSignatureKey.class, InputStream.class, new RemoteVideoThumbnailLoader.RemoteVideoThumbnailLoaderFactory(context));
        registry.c(BitmapBytesLoader.BitmapBytesKey.class, InputStream.class, new BitmapBytesLoader.BitmapBytesLoaderFactory(context));
        registry.c(HistoryFavIconLoader.HistoryFavIconModel.class, InputStream.class, new HistoryFavIconLoader.HistoryFavIconLoaderFactory(context));
        registry.c(CloudEntry.class, InputStream.class, new CloudItemThumbnailLoader.CloudItemThumbnailLoaderFactory());
        registry.c(CloudImageEntry.class, InputStream.class, new CloudThumbnailLoader.CloudThumbnailLoaderFactory());
    }
}
