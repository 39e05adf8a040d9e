/*
 * Carries the outcome of a cloud save back to the main thread. A failure posts a
 * WebBrowserStopTask, and a success posts a WebBrowserDownloadTask. Each task receives this
 * object, whose public fields expose the presenter and the entry given at construction.
 */
package com.drasavik.main.ui.presenter;

import app.task3.WebBrowserDownloadTask;
import app.task3.WebBrowserStopTask;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import app.log.MainThreadPoster;

public final class SaveToCloudCallback implements ResultCallback2<CloudEntry> {
    public final WebBrowserPresenter presenter;
    public final CloudEntry entry;

    public SaveToCloudCallback(final WebBrowserPresenter presenter, final CloudEntry entry) {
        this.presenter = presenter;
        this.entry = entry;
    }

    @Override
    public void onFailure(final ClientException2 clientException2) {
        WebBrowserPresenter.log.debug("saveToCloud onError");
        MainThreadPoster.post(new WebBrowserStopTask(this));
    }

    @Override
    public void onSuccess(final CloudEntry cloudEntry) {
        WebBrowserPresenter.log.debug("saveToCloud onSuccess");
        // cloudEntry is the entry the save returned, and entry is the one captured in the
        // constructor; the download task gets both.
        MainThreadPoster.post(new WebBrowserDownloadTask(this, cloudEntry, entry));
    }
}
