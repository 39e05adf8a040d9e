/*
 * Renames a cloud entry after checking for a name clash. While holding the presenter's lock, it
 * scans the file list. On the first entry whose name equals newName, it posts ActionRunnable2 code
 * 4 for that entry and stops. With no clash, it sends the rename through the controller's entry
 * API with the account token, and a RenameCallback receives the result.
 */
package app.task3;

import com.drasavik.main.ui.presenter.RenameCallback;
import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.log.MainThreadPoster;
import app.task.ActionRunnable2;
import cloud.alvania.CloudEntry;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import java.util.Iterator;

public final class RenameEntryTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final String newName;
    public final long entryId;
    public final CloudAccount request;

    public RenameEntryTask(CloudDrivePresenter presenter, String newName, long entryId, CloudAccount request) {
        this.presenter = presenter;
        this.newName = newName;
        this.entryId = entryId;
        this.request = request;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenter;
        String newName = this.newName;
        long entryId = this.entryId;
        CloudAccount request = this.request;
        // The scan runs inside presenter.lock, and the rename request is issued after leaving the
        // block, so the lock is not held during the API call.
        synchronized (presenter.lock) {
            Iterator iterator = presenter.fileList.iterator();

            while(iterator.hasNext()) {
                CloudEntry entry = (CloudEntry)iterator.next();
                // The comparison is exact and case-sensitive, and a null newName throws
                // NullPointerException here. Renaming an entry to its own current name also counts
                // as a clash.
                if (newName.equals(entry.name)) {
                    MainThreadPoster.post(new ActionRunnable2(4, presenter, entry));
                    return;
                }
            }
        }

        CloudController cloudManager = presenter.cloudManager;
        // The token field of the CloudAccount is passed as the account argument of renameEntry.
        String accountId = request.token;
        RenameCallback renameCallback = new RenameCallback(presenter, entryId, newName);
        CloudApiController apiController = cloudManager.entryController;
        apiController.renameEntry(entryId, newName, accountId, renameCallback);
    }
}
