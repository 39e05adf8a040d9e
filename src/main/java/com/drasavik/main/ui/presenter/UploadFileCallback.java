/*
 * Callback for a cloud entry task that reports back to a FilterView: success turns the filter on,
 * while failure logs through the upload presenter's logger and turns it off.
 */
package com.drasavik.main.ui.presenter;

import app.download2.CloudManager;

import app.ui.callback2.FilterView;

public final class UploadFileCallback implements CloudManager.Callback {
    public final FilterView view;

    public UploadFileCallback(FilterView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.setFilterEnabled(true);
    }

    @Override
    public void onFailure() {
        ChooseUploadFilePresenter.logger.error("Upload file failed", null);
        view.setFilterEnabled(false);
    }
}
