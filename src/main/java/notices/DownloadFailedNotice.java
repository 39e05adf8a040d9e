/*
 * When run, casts target to CloudDrivePresenter and that presenter's view to DownloadListView,
 * then asks the view to hide its empty state.
 */
package notices;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

/**
 * Posted on the main thread when a cloud entry to download could not be found (kind 1): the cloud
 * drive view reports the download as failed.
 */
public final class DownloadFailedNotice implements Runnable {
    public final Object target;
    public final int kind;

    public DownloadFailedNotice(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A target of another class throws ClassCastException here, while a null view passes the
        // cast, because casting null never fails.
        DownloadListView view = (DownloadListView) ((CloudDrivePresenter) target).view;
        // With no attached view the notice is dropped.
        if (view != null) {
            view.hideEmpty();
        }
    }
}
