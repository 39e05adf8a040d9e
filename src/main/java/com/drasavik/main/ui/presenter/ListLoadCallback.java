/*
 * Handles a folder listing result: fileList is replaced by the returned entries, the folder stack
 * is trimmed to the current page and currentPage moved to its last index, and the view update and
 * a CloudDriveFetchTask carrying flag and value are posted to the main thread. Error code 403002
 * gets its own handling, while any other failure resets currentPage to -1 and posts the error.
 */
package com.drasavik.main.ui.presenter;

import actions.CallbackErrorRunnable;

import app.log.MainThreadPoster;

import app.task3.CloudDriveFetchTask;

import app.ui.callback2.DownloadListView;

import app.util.CollectionUtils2;

import errors.ClientException2;
import cloud.alvania.CloudEntry;
import cloud.alvania.CloudEntryList;
import cloud.alvania.ResultCallback2;

import handlers.PresenterViewRunnable;

import java.util.ArrayList;

public final class ListLoadCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;
    public final boolean flag;
    public final long value;

    public ListLoadCallback(CloudDrivePresenter presenter, boolean flag, long value) {
        this.presenter = presenter;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList entries = ((CloudEntryList) result).entries;
        ArrayList<CloudEntry> fileList = presenter.fileList;
        fileList.clear();
        if (!CollectionUtils2.isNullOrEmpty(entries)) {
            fileList.addAll(entries);
        }
        DownloadListView view = (DownloadListView) presenter.view;
        if (view != null) {
            // Example: stack [top, A, B] with currentPage 1 becomes [top, A] and currentPage stays
            // 1; with currentPage -1 nothing is trimmed and currentPage becomes 2.
            presenter.popFolder(presenter.currentPage, false);
            presenter.currentPage = presenter.folderStack.size() - 1;
            if (presenter.currentPage > -1) {
                MainThreadPoster.post(new PresenterViewRunnable(4, presenter, view));
            }
        }
        MainThreadPoster.post(new CloudDriveFetchTask(this, flag, value));
    }

    @Override
    public void onFailure(ClientException2 e) {
        if (e != null && e.errorCode == 403002) {
            MainThreadPoster.post(new com.adjust.sdk.ObjectActionRunnable(this, 4));
        } else {
            presenter.currentPage = -1;
            MainThreadPoster.post(new CallbackErrorRunnable(2, this, e));
        }
    }
}
