/*
 * Fills the selection screen: each refresh reuses DownloadedListPresenter.LoadDataTask on the
 * normal-priority pool. The rows reach the view through PresenterCallbackAdapter on the main
 * thread.
 */
package com.drasavik.main.ui.presenter;

import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.ThreadPools;
import app.mvp.BasePresenter;
import app.task3.PresenterCallbackAdapter;
import app.ui.callback2.FolderListView;
import app.ui.callback2.RefreshListener;

/**
 * Loads the completed downloads of every album for the selection screen; the list reaches the
 * view through PresenterCallbackAdapter.
 */
public class DownloadedSelectPresenter extends BasePresenter<FolderListView> implements RefreshListener {
    public static final Logger2 LOG = new Logger2("DownloadedSelectPresenter");

    @Override
    public final void onRefresh() {
        // With no view attached nothing is loaded.
        if (view == null) {
            return;
        }
        // Album -1 and a null filter skip LoadDataTask's filter branch, so only the completed
        // state and album id -1 go into the query.
        ThreadPools.normalPriorityExecutor.execute(new DownloadedListPresenter.LoadDataTask(
                DownloadManager2.getInstance(), -1L, null, new PresenterCallbackAdapter(this)));
    }
}
