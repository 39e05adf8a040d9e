/*
 * Relays a cloud request result for the photo presenter to the main thread: failure posts a task
 * carrying the exception, and success posts PhotoSavedRunnable with mode 4. Both are given this
 * callback, which holds the presenter.
 */
package com.drasavik.main.ui.presenter;

import app.log.MainThreadPoster;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import com.applovin.impl.jb_2;

import photosave.PhotoSavedRunnable;

public final class PhotoCallback implements ResultCallback2 {
    public final CloudPhotoViewPresenter presenter;

    public PhotoCallback(CloudPhotoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(ClientException2 exp) {
        MainThreadPoster.post(new jb_2(1, this, exp));
    }

    @Override
    public final void onSuccess(Object resp) {
        MainThreadPoster.post(new PhotoSavedRunnable(this, 4));
    }
}
