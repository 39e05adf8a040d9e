/*
 * Handles the create-entry result for an upload whose file the server already reports as existing,
 * taking the controller, entry id and entry from the StartUploadCallback that made it. On failure
 * it marks the transfer task failed with code 30, and posts an onError event only when failTask
 * returns true. On success it posts a Seconds event carrying the parent's entry, but only while
 * the upload task is still valid.
 */
package app.cloud.transfer;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import errors.ClientException2;
import cloud.DownloadStatus;
import org.greenrobot.eventbus.EventBus;

public final class CreateEntryCallback implements ResultCallback2<CloudEntry> {
    public final StartUploadCallback parent;

    public CreateEntryCallback(StartUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(ClientException2 error) {
        CloudController.LOG.error("create entry failed when start upload, e:" + error, null);
        StartUploadCallback parent = this.parent;
        CloudController controller = parent.owner;
        NorriTroController transferController = controller.transferController;
        Long entryId = parent.entryId;
        if(transferController.failTask(entryId, new ClientException2(30))) {
            EventBus.getDefault().post(new DownloadStatus(entryId, DownloadStatus.Action.onError, 30));
        }
    }

    @Override
    public void onSuccess(CloudEntry entry) {
        CloudController.LOG.debug("create entry success when start upload");
        StartUploadCallback parent = this.parent;
        CloudController controller = parent.owner;
        Long entryId = parent.entryId;
        if(controller.transferController.uploadController.isTaskValid(entryId)) {
            EventBus.getDefault().post(new DownloadStatus(entryId, DownloadStatus.Action.Seconds, parent.entry));
        }
    }
}
