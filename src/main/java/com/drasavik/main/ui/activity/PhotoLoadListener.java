/*
 * Listens for a photo load in the photo viewer. On failure it makes the holder's
 * delete-description view visible and logs the exception; on success it does nothing. Only the
 * holder is kept from the constructor arguments.
 */
package com.drasavik.main.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import imageload.LoadListener;
import com.bumptech.glide.load.engine.GlideException;

public final class PhotoLoadListener implements LoadListener<Drawable> {
    public final DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder holder;

    public PhotoLoadListener(DownloadTaskPhotoViewActivity.PhotoAdapter photoAdapter, DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadFailed(@Nullable GlideException e) {
        this.holder.deleteDescView.setVisibility(View.VISIBLE);
        DownloadTaskPhotoViewActivity.LOG.error(null, e);
    }

    @Override
    public final void onResourceReady(Drawable resource) {
    }
}
