/*
 * Marks the download state on a cloud drive presenter and then updates its list view. When the
 * list has reached the size in sizeHolder, the dialog closes. Otherwise the range that starts at
 * indexHolder[0] and spans sizeHolder[0] items is refreshed. Both holders are one-element arrays
 * read when run executes, so values written after construction are seen.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import java.util.ArrayList;

public final class CloudDriveRefreshTask implements Runnable {

    public final CloudDrivePresenter presenter;

    public final ArrayList list;

    /**
     * One-element array. Slot 0 is compared with the list size and is also passed as the range
     * count.
     */
    public final int[] sizeHolder;

    public final int[] indexHolder;

    public CloudDriveRefreshTask(CloudDrivePresenter presenter,
                                 ArrayList list,
                                 int[] sizeHolder,
                                 int[] indexHolder) {
        this.presenter = presenter;
        this.list = list;
        this.sizeHolder = sizeHolder;
        this.indexHolder = indexHolder;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenter;
        presenter.runOrQueueAction(ViewState.DOWNLOAD);
        final DownloadListView view =
                (DownloadListView) presenter.view;
        // runOrQueueAction has already been called by this point, and only the UI step is skipped
        // when no view is attached.
        if (view == null) {
            return;
        }
        ArrayList entries = list;
        // For example, a list of 5 with sizeHolder[0] at 5 hides the dialog, while sizeHolder[0]
        // at 3 calls updateRange(indexHolder[0], 3).
        if (entries.size() == sizeHolder[0]) {
            view.hideDialog();
        } else {
            int start = indexHolder[0];
            int count = sizeHolder[0];
            view.updateRange(start, count);
        }
    }
}
