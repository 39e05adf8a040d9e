package app.download.ui;

import app.ui.callback2.DownloadListView;
import com.drasavik.main.ui.presenter.DownloadCallback;

/**
 * type picks the target's class: 0 expects a DownloadedAlbumListFragment, any other value a
 * DownloadCallback. A mismatched pair throws ClassCastException.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DelayedTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((DownloadedAlbumListFragment) target).reloadIfVisible();
                break;
            default:
                DownloadListView dialog = (DownloadListView) ((DownloadCallback) target).presenter.view;
                // The list view may already be gone, so dismissal is skipped when it is null.
                if (dialog != null) {
                    dialog.dismiss2();
                }
                break;
        }
    }
}
