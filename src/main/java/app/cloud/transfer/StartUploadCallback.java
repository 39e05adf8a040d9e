/*
 * Receives the result of the upload-path step for one transfer task and decides how the upload
 * goes on. On success it first saves the prepared entry as JSON in the task's cloud_transfer row.
 * It then either creates the cloud entry right away, chaining a CreateEntryCallback, when the
 * server reports the file exists, or starts the transfer service to upload the bytes. Failures
 * mark the task failed through the transfer controller and post an onError DownloadStatus when
 * failTask returns true.
 */
package app.cloud.transfer;

import android.content.ContentValues;

import app.cloud.TransferTaskDao;
import cloud.NorriTroServiceHelper;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import errors.ClientException2;
import cloud.DownloadStatus;
import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.util.Collections;

import org.json.JSONException;

public final class StartUploadCallback implements ResultCallback2<CloudEntry> {
    public final Long entryId;
    public final String name;
    public final CloudEntry entry;
    public final CloudController owner;

    public StartUploadCallback(CloudController controller, Long entryId, String name, CloudEntry entry) {
        this.owner = controller;
        this.entryId = entryId;
        this.name = name;
        this.entry = entry;
    }

    @Override
    public void onFailure(ClientException2 error) {
        CloudController.LOG.error("get upload path failed when start upload, e:" + error, null);
        Throwable cause = error.getCause();
        CloudController controller = this.owner;
        Long entryId = this.entryId;
        boolean failed;
        // A FileNotFoundException cause is recorded as code 46 instead of the original error. The
        // posted event carries a new code 46 error in both branches.
        if(cause != null && error.getCause() instanceof FileNotFoundException) {
            failed = controller.transferController.failTask(entryId, new ClientException2(46));
        }else {
            failed = controller.transferController.failTask(entryId, error);
        }
        if(failed) {
            EventBus.getDefault().post(new DownloadStatus(entryId, DownloadStatus.Action.onError, new ClientException2(46)));
        }
    }

    @Override
    public void onSuccess(CloudEntry entry2) {
        CloudEntry entry = entry2;
        final Long entryId = this.entryId;
        CloudController controller = this.owner;
        try {
            TransferTaskDao taskDatabase = controller.transferController.taskDatabase;
            ContentValues values = new ContentValues();
            values.put("cloud_entry_json", entry.toJson());
            // Saved before the associated-file trimming below, so the stored JSON keeps the full
            // associated list. The row count that update returns is ignored.
            taskDatabase.dbHelper.getWritableDatabase().update("cloud_transfer", values, "_id=?", new String[]{String.valueOf(entryId)});
        } catch (JSONException e) {
            CloudController.LOG.error(null, e);
            // A serialization failure fails the task with code 8, and the return below means
            // neither the create step nor the upload starts.
            if (controller.transferController.failTask(entryId, new ClientException2(8))) {
                EventBus.getDefault().post(new DownloadStatus(entryId, DownloadStatus.Action.onError, 8));
            }
            return;
        }

        if (entry.uploadPath.fileExists) {
            if(entry.hasAssociatedFiles()){
                // Only the first associated file is checked. If its upload path is set but the
                // server does not report that file as existing, all associated files are dropped
                // before the entry is created.
                if(entry.associatedFiles.get(0).uploadPath!=null){
                    if (!entry.associatedFiles.get(0).uploadPath.fileExists){
                        entry.associatedFiles= Collections.emptyList();
                    }
                }
            }
            CloudController.LOG.debug("create entry because file is exist when start upload");
            CreateEntryCallback callback = new CreateEntryCallback(this);
            controller.createEntry(entry, name, callback);
        } else {
            NorriTroServiceHelper.getInstance(controller.context).startTransferService(2, entryId, "start");

        }
    }
}
