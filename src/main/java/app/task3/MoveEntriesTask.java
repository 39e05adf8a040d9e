/*
 * Moves selected cloud drive entries into another folder. run splits the given entries against the
 * presenter's file list into two selections while holding presenter.lock. It then converts both to
 * lists, logs them, and submits a MoveEntryListWithSizeTask to the cloud API executor, using the
 * account token as the root id. Results come back through a CloudDriveCallback that wraps the
 * presenter and the view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import debug.DebugLog;

import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.MoveEntryListWithSizeTask;
import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.ui.callback2.DownloadListView;

import java.util.ArrayList;
import java.util.List;

public final class MoveEntriesTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final long parentId;
    public final long targetId;
    public final CloudAccount task;
    public final List entries;
    public final DownloadListView callback;



    public MoveEntriesTask(CloudDrivePresenter presenter,List entries, long parentId, long targetId, CloudAccount task, DownloadListView callback) {
        this.presenter = presenter;
        this.entries = entries;
        this.parentId = parentId;
        this.targetId = targetId;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenter;
        List entries = this.entries;
        long parentId = this.parentId;
        long targetId = this.targetId;
        CloudAccount task = this.task;
        DownloadListView callback = this.callback;

        ArrayList arrayList;
        ArrayList selectedFiles;
        // Both filters read presenter.fileList under the same lock, so the two selections come
        // from one consistent state of that list.
        synchronized (presenter.lock) {
            // Mode 1 yields the list logged as directories and mode 2 the list logged as files.
            arrayList = CloudDrivePresenter.filterEntries(1, entries, presenter.fileList);
            selectedFiles = CloudDrivePresenter.filterEntries(2, entries, presenter.fileList);
        }

        List dirList = CloudDrivePresenter.toList(arrayList);
        List fileList = CloudDrivePresenter.toList(selectedFiles);

        Logger2 t = CloudDrivePresenter.LOG;

        t.debug("origin parent id" + parentId);
        t.debug("move dir list" + dirList);
        t.debug("move file list" + fileList);
        DebugLog.log("move target id",targetId, t);

        // The account's token is what the move task receives as its root id.
        String rootId = task.token;
        CloudController controller = presenter.cloudManager;

        CloudDriveCallback driveCallback = new CloudDriveCallback(presenter, callback);
        CloudApiController api = controller.entryController;
        // getClass() only checks the entry controller for null before logging and submitting.
        api.getClass();
        CloudApiController.LOG.info("==> move entry list");
        // Submission is asynchronous and run returns right away. parentId is only logged, never
        // sent with the move.
        CloudApiController.executor.submit(new MoveEntryListWithSizeTask(api, rootId,dirList, fileList, targetId,driveCallback));

    }
}
