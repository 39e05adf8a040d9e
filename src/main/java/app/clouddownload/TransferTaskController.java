/*
 * Base for controllers that keep transfer tasks in the cloud_transfer table and broadcast their
 * status changes. It owns the TransferTaskDao and the TaskListener given to executors, inserts new
 * rows built from cloud entries, and offers two writes, updateState and markFailed. The boolean
 * each write returns tells callers whether to post an event. Subclasses supply task validity,
 * running checks, start and resume.
 */
package app.clouddownload;

import android.content.ContentValues;
import android.content.Context;

import androidx.activity.b_2;
import androidx.datastore.preferences.protobuf.v_2;

import org.greenrobot.eventbus.EventBus;

import cloud.alvania.CloudEntry;
import cloud.alvania.UploadTask2;

import errors.ClientException2;

import app.log.Logger2;

import app.cloud.TransferTaskDao;

import cloud.DownloadStatus;

import org.json.JSONException;

public abstract class TransferTaskController {
    public static final Logger2 log = new Logger2("NorriTroTaskController");
    public final TaskListener listener;
    public final TransferTaskDao database;
    public final Context context;
    /**
     * Nullable; release in TransferExecutor checks it before stopping the foreground service.
     */
    public com.applovin.impl.sdk.nativeAd.i_2 service;
    public final Object taskLock = new Object();

    public TransferTaskController(Context context) {
        this.listener = new TaskListener(this);
        this.context = context;
        this.database = new TransferTaskDao(context);
    }

    /**
     * Static, so callbacks can post without a controller reference; each status change is wrapped
     * in a DownloadStatus and posted on the default EventBus.
     */
    public static void postEvent(long taskId, DownloadStatus.Action type, Object eventData) {
        EventBus.getDefault().post(new DownloadStatus(taskId, type, eventData));
    }

    public final long insertTask(CloudEntry entry, int priority) {
        UploadTask2 task;
        try {
            task = UploadTask2.create(entry, priority);
        } catch (JSONException e) {
            log.error("Create transfer task failed, e : " + e.getMessage(), null);
            // A JSON failure while building the task returns -1 and writes nothing.
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("item_key", task.extraInfo);
        values.put("type", Integer.valueOf(b_2.c(task.type)));
        values.put("cloud_alvania_id", task.remotePath);
        values.put("uuid", task.uuid);
        values.put("state", task.state);
        values.put("bytes_current", task.completedSize);
        values.put("bytes_total", task.totalSize);
        values.put("begin_time", task.createTime);
        values.put("thumbnail", task.thumbnailPath);
        values.put("error_code", task.errorCode);
        values.put("mime_type", task.mimeType);
        values.put("revision", task.retryCount);
        CloudEntry cloudEntry = task.cloudEntry;
        if (cloudEntry != null) {
            try {
                values.put("cloud_entry_json", cloudEntry.toJson());
            } catch (JSONException e) {
                // A serialization failure still inserts the row, with an empty JSON column.
                values.put("cloud_entry_json", "");
            }
        }
        values.put("last_modify_time", Long.valueOf(System.currentTimeMillis()));
        // Returns the new row id from SQLiteDatabase.insert, which returns -1 on failure.
        return database.dbHelper.getWritableDatabase().insert("cloud_transfer", null, values);
    }

    public final boolean updateState(int state, long taskId) {
        long result = 0;
        // A zero id or a zero state skips the database and yields false; for example,
        // updateState(0, 5) returns false.
        if (taskId != 0 && state != 0) {
            result = database.updateState(v_2.a(state), taskId);
        }
        return result > 0;
    }

    public final boolean markFailed(int errorCode, long taskId) {
        long result = 0;
        if (taskId != 0) {
            ContentValues values = new ContentValues();
            // State 4 is written here as a raw integer, while updateState maps its argument
            // through v_2.a first.
            values.put("state", Integer.valueOf(4));
            values.put("error_code", Integer.valueOf(errorCode));
            result = database.dbHelper.getWritableDatabase()
                    .update("cloud_transfer", values, "", new String[]{String.valueOf(taskId)});
        }
        return result > 0;
    }

    public abstract boolean isTaskValid(long taskId);

    public abstract boolean isRunning(long taskId);

    public abstract void start(long taskId) throws ClientException2;

    public abstract boolean resume(long taskId) throws ClientException2;
}
