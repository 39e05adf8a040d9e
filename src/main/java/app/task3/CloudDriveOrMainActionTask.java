/*
 * Runs one of two small actions chosen by kind. For kind 0 it moves the cloud-drive list view to a
 * position. For any other kind it asks a BrowserUrlView to open with the stored int value.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.BrowserUrlView;
import app.ui.callback2.DownloadListView;

public final class CloudDriveOrMainActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The constructor takes value first, then kind and target, unlike the field order, so callers
     * must pass arguments in this order.
     */
    public CloudDriveOrMainActionTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Kind 0 requires target to be a CloudDrivePresenter; its view is read at run time
                // and the step is skipped if that view is null.
                CloudDrivePresenter presenter = (CloudDrivePresenter) target;
                DownloadListView view = (DownloadListView) presenter.view;
                if (view != null) {
                    view.setPosition(value);
                }
                return;
            }
            default: {
                // Any non-zero kind requires target to be a BrowserUrlView, and there is no null
                // check on this path.
                BrowserUrlView view = (BrowserUrlView) target;
                view.openUrl(1, value, null);
                return;
            }
        }
    }
}
