/*
 * Delivers a loaded list of cloud entries to the presenter's view, keyed by the entry's id.
 * isLogin picks showSummary when true and showTotal when false. With no view attached the results
 * are dropped.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;

import cloud.alvania.CloudEntry;

import java.util.List;

public final class CloudDriveListUpdateTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final boolean isLogin;
    public final CloudEntry entry;
    public final List items;

    /**
     * The isFirstLoad argument is stored as isLogin. rootNode must be non-null whenever a view is
     * present, because run() then reads its id.
     */
    public CloudDriveListUpdateTask(CloudDrivePresenter presenter, boolean isFirstLoad, CloudEntry rootNode, List results) {
        this.presenter = presenter;
        this.isLogin = isFirstLoad;
        this.entry = rootNode;
        this.items = results;
    }

    @Override
    public final void run() {
        Logger2 unusedLogger = CloudDrivePresenter.LOG;
        CloudDrivePresenter presenter = this.presenter;
        DownloadListView view = (DownloadListView) presenter.view;
        if (view == null) {
            return;
        }
        if (this.isLogin) {
            view.showSummary(this.entry.id, this.items);
        } else {
            view.showTotal(this.entry.id, this.items);
        }
    }
}
