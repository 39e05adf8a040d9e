/*
 * Progress callback for entry-list fetches that ignores progress values and never asks for a
 * cancel: each isCancelled query posts a runnable built from the view to the main thread and then
 * returns false.
 */
package com.drasavik.main.ui.presenter;

import com.applovin.impl.da_2;

import app.log.MainThreadPoster;
import app.log.ProgressCallback;

import app.ui.callback2.LoadView;

public final class CancelableMoveListener implements ProgressCallback {
    public final LoadView view;

    public CancelableMoveListener(LoadView view){
        this.view = view;
    }

    @Override
    public void onProgress(long l, long l2) {

    }

    @Override
    public boolean isCancelled()  {
        MainThreadPoster.post(new da_2(view, 2));
        return false;
    }
}
