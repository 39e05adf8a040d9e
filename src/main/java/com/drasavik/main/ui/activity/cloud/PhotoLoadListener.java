/*
 * Glide load callback for a single photo page, acting on that page's view holder only. Either
 * outcome hides the progress bar. A failure also shows the load-failed view and logs the exception
 * through the photo activity's logger, while success hides the load-failed view.
 */
package com.drasavik.main.ui.activity.cloud;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import imageload.LoadListener;

public final class PhotoLoadListener implements LoadListener<Drawable> {

    public final CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder;

    /**
     * Only the view holder is kept; the adapter argument is not stored.
     */
    public PhotoLoadListener(CloudPhotoViewActivity.PhotoPagerAdapter adapter, CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder photoViewHolder) {
        this.holder = photoViewHolder;
    }

    @Override
    public final void onLoadFailed(@Nullable GlideException exception) {
        CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder vh = this.holder;
        vh.loadFailedView.setVisibility(View.VISIBLE);
        CloudPhotoViewActivity.LOG.error(null, exception);
        vh.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResourceReady(Drawable drawable) {
        CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder vh = this.holder;
        vh.progressBar.setVisibility(View.GONE);
        vh.loadFailedView.setVisibility(View.GONE);
    }
}
