/*
 * Downloads one cloud entry as an ordered list of parts: the raw file, preceded by its thumbnail
 * when that thumbnail has a local file. Each part has a record persisted in the
 * cloud_download_part_tasks table. isReady builds the part list once, reusing stored records or
 * inserting new ones, and prepare checks that the transfer row exists and that the parts are
 * ready. transfer then walks the parts in order, skips completed ones, fetches each one through a
 * drive provider, and maps interruptions and failures to cancel or error exceptions. Progress from
 * each download flows through DownloadProgressListener into the part records, and the totals
 * across all parts go to the task listener.
 */
package app.clouddownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.v_2;

import cloud.alvania.CloudEntry;
import cloud.alvania.UploadTask;
import cloud.alvania.UploadTask2;
import cloud.alvania.UploadToken;

import app.log.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.cloud.CloudCacheHelper;
import app.cloud.TransferTaskCursor;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.NetworkStatus;
import app.storage.ManagedFile;
import app.storage.DownloadFactory;
import drive.oss.DriveFileDownloader;
import drive.DriveProviderManager;
import task.Cancellable;
import errors.ClientException2;
import errors.CloudCancelException;
import errors.CloudErrorException;
import errors.ResponseError;
import errors.NetworkInterruptedException;
import errors.TransferInterruptedException;

public final class CloudDownloadTask extends TransferExecutor {

    public static final Logger2 LOG = new Logger2("CloudDownload.class");
    /**
     * There is one syncer per executor. transfer attaches it to each task so that progress
     * callbacks can reach this executor's listener.
     */
    public final ProgressSyncer progressSyncer = new ProgressSyncer();
    public final NetworkStatus storageApi;

    public CloudDownloadTask(Context context) {
        super(context);
        this.storageApi = NetworkStatus.getInstance(context);
    }

    /**
     * Holds download task state: the stored transfer record, a map from part type to part record,
     * the ordered part types to run, and a flag so parts are prepared only once. The inherited
     * extra field holds the running downloader so that stop can cancel it.
     */
    public final static class CloudDownloadTaskInfo extends TransferTask {

        public final UploadTask2 taskInfo;
        /**
         * Keyed by CloudEntry.FileType. isReady replaces the whole map instead of changing it in
         * place.
         */
        public HashMap partTasks = new HashMap();
        /**
         * Gives the download order: the thumbnail first when present, then the raw file last.
         */
        public ArrayList partTypes = new ArrayList();
        public boolean prepared = false;
        /**
         * Guards only the one-time preparation in isReady. The shown code reads the maps elsewhere
         * without taking this lock.
         */
        public final Object lock = new Object();
        public ProgressSyncer syncer;

        public CloudDownloadTaskInfo(Context context, long taskId, String taskHashCode, UploadTask2 taskInfo) {
            super(context, taskHashCode, taskId);
            this.taskInfo = taskInfo;
        }

        @Override
        public final boolean isReady() {
            if (this.taskInfo == null) {
                return false;
            }
            synchronized (this.lock) {
                if (!this.prepared) {
                    HashMap map = new HashMap();
                    ArrayList list = new ArrayList();

                    CloudEntry entry = this.entry;
                    if (entry == null) {
                        LOG.error("Clout entry is null", null);
                        return false;
                    }

                    CloudEntry thumbnail = entry.getThumbnail();
                    // The thumbnail part exists only when the thumbnail has a local file. It is
                    // listed before the raw file, so it downloads first.
                    if (thumbnail != null && thumbnail.hasLocalFile()) {

                        UploadTask proxy = loadOrCreatePartTask(this.entry, CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB);
                        if (proxy != null) {
                            map.put(CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB, proxy);
                        }
                        list.add(CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB);
                    }

                    UploadTask task = loadOrCreatePartTask(this.entry, CloudEntry.FileType.FILE_TYPE_RAW_FILE);
                    if (task != null) {
                        map.put(CloudEntry.FileType.FILE_TYPE_RAW_FILE, task);
                    }
                    list.add(CloudEntry.FileType.FILE_TYPE_RAW_FILE);
                    // The new collections are published only after both parts are built. prepared
                    // stays false when the entry is null, so a later call tries again.
                    this.partTasks = map;
                    this.partTypes = list;
                    this.prepared = true;
                }
                return true;
            }
        }

        @Override
        public final void stop() {
            Cancellable handle = this.extra;
            if (handle != null) {
                handle.cancel();
            }
        }

        /**
         * Returns the stored total size of the part of the given type, which is kept in
         * uploadedSize, or 0 when there is no such part. downloadFile passes this value to the
         * downloader as the expected size.
         */
        public final long getBytesTotal(CloudEntry.FileType fileType) {
            long j = 0;
            for (Map.Entry item : (Set<Map.Entry>) this.partTasks.entrySet()) {
                if (fileType == item.getKey()) {
                    j = ((UploadTask) item.getValue()).uploadedSize;
                }
            }
            return j;
        }

        /**
         * Looks up the part row for this transfer id and type. If none is found, it builds a new
         * part sized from the entry and inserts it. The lookup is skipped when the type value is
         * empty or the transfer id is 0, so such parts are always inserted fresh. Returns null
         * when there is no parent record, or when the insert yields an id that is not above 0.
         */
        public final UploadTask loadOrCreatePartTask(CloudEntry cloudEntry, CloudEntry.FileType fileType) {
            UploadTask existing;
            String typeValue = fileType.value;
            UploadTask2 parent = this.taskInfo;
            if (parent == null) {
                return null;
            }

            Context ctx = this.context;
            SQLiteOpenHelper dbHelper = CloudCacheHelper.getInstance(ctx);
            long serverId = parent.id;
            if (!TextUtils.isEmpty(typeValue) && serverId != 0) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String sql = "cloud_file_transfer_task_id = ? AND type = ?";
                String[] selectionArgs = new String[]{String.valueOf(serverId), typeValue};
                Cursor cursor = db.query("cloud_download_part_tasks", null, sql, selectionArgs, null, null, null);

                UploadTask rebuilt = null;
                try {
                    // Only the first matching row is used, even if several rows share this
                    // transfer id and type.
                    boolean hasNext = cursor.moveToNext();

                    if (hasNext) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int taskIdIdx = cursor.getColumnIndex("cloud_file_transfer_task_id");
                        int typeIdx = cursor.getColumnIndex("type");
                        int totalIdx = cursor.getColumnIndex("bytes_total");
                        int currentIdx = cursor.getColumnIndex("bytes_current");
                        int errorIdx = cursor.getColumnIndex("error_code");
                        int stateIdx = cursor.getColumnIndex("state");

                        int storedId = cursor.getInt(idIdx);
                        String storedType = cursor.getString(typeIdx);
                        int storedTaskId = cursor.getInt(taskIdIdx);
                        long storedTotal = cursor.getLong(totalIdx);
                        long storedCurrent = cursor.getLong(currentIdx);
                        int storedError = cursor.getInt(errorIdx);
                        int storedState = cursor.getInt(stateIdx);

                        // stored state codes are mapped onto the in-memory part state values
                        int state;
                        // Stored codes 1 and 3 load as 2, which transfer treats as complete and
                        // skips. Codes 2 and 4 load as 3, and any other code loads as 1. For
                        // example, a row saved with state 3 reloads with state 2 and is not
                        // downloaded again.
                        switch (storedState) {
                            case 1:
                                state = 2;
                                break;
                            case 2:
                                state = 3;
                                break;
                            case 3:
                                state = 2;
                                break;
                            case 4:
                                state = 3;
                                break;
                            default:
                                state = 1;
                        }

                        UploadTask node = new UploadTask(ctx);
                        // Columns map onto UploadTask fields: offset holds the transfer id, uploadId
                        // the type, uploadedSize the total bytes, length the bytes done.
                        node.partTaskId = storedId;
                        node.offset = storedTaskId;
                        node.uploadId = storedType;
                        node.uploadedSize = storedTotal;
                        node.length = storedCurrent;
                        node.errorCode = storedError;
                        node.state = state;

                        rebuilt = node;
                    }
                } catch (Throwable t) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeErr) {
                            t.addSuppressed(closeErr);
                        }
                    }
                    throw t;
                }
                cursor.close();

                existing = rebuilt;
            } else {
                existing = null;
            }

            if (existing != null) {
                return existing;
            }

            UploadTask node = new UploadTask(ctx);
            node.offset = parent.id;
            node.uploadId = typeValue;

            long size = 0;
            if (fileType == CloudEntry.FileType.FILE_TYPE_RAW_FILE) {
                long cloudSize = cloudEntry.size;
                // A negative entry size is stored as 0. For example, -1 becomes a total of 0,
                // which is also the expected size handed to the downloader.
                if (cloudSize < 0) {
                    cloudSize = 0;
                }
                size = cloudSize;
            } else {
                CloudEntry thumbnail = cloudEntry.getThumbnail();
                if (thumbnail != null) {
                    size = thumbnail.size;
                }
            }
            node.uploadedSize = size;

            ContentValues values = new ContentValues();
            values.put("type", node.uploadId);
            values.put("state", Integer.valueOf(v_2.a(node.state)));
            values.put("cloud_file_transfer_task_id", Long.valueOf(node.offset));
            values.put("bytes_total", Long.valueOf(node.uploadedSize));
            values.put("bytes_current", Long.valueOf(node.length));
            values.put("error_code", Integer.valueOf(node.errorCode));

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure. In that case newId is not positive, and
            // the null held in existing is returned.
            int newId = (int) db.insert("cloud_download_part_tasks", null, values);

            if (newId > 0) {
                node.partTaskId = newId;
                return node;
            }

            return existing;
        }
    }

    /**
     * An inner class bound to this executor, so that progress listeners can reach its listener
     * through owner.
     */
    public final class ProgressSyncer {

        final CloudDownloadTask owner = CloudDownloadTask.this;

        private ProgressSyncer() {
        }

        // Once a part has a known total size, its current size is set to that total.
        public void sync(CloudDownloadTaskInfo info, CloudEntry.FileType fileType) {
            // Like DownloadProgressListener, this does nothing when the executor has no listener,
            // so the part is then not marked done.
            if (CloudDownloadTask.this.listener == null || fileType == null) {
                return;
            }
            UploadTask task = (UploadTask) info.partTasks.get(fileType);
            if (task == null) {
                return;
            }
            long total = task.uploadedSize;
            // For example, a part with total 2048 and current 2000 ends at current 2048. When the
            // total is 0 or unknown, the current count is left as it is.
            if (total > 0) {
                task.length = total;
            }
        }
    }

    @Override
    public final void prepare(TransferTask task, int k) throws ClientException2 {
        if (k == 3) {
            Context ctx = this.context;
            SQLiteOpenHelper dbHelper = CloudCacheHelper.getInstance(ctx);

            long taskId = task.taskId;
            UploadTask2 loaded = null;

            if (taskId >= 0) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String whereClause = "_id =?";
                String[] whereArgs = new String[]{String.valueOf(taskId)};
                Cursor cursor = db.query("cloud_transfer", null, whereClause, whereArgs, null, null, null);

                try {
                    boolean moved = cursor.moveToNext();

                    if (moved) {
                        TransferTaskCursor wrapper = new TransferTaskCursor(cursor);
                        loaded = wrapper.readTask();
                    }
                } catch (Throwable t) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeErr) {
                            t.addSuppressed(closeErr);
                        }
                    }
                    throw t;
                }
                cursor.close();
            }

            if (loaded == null) {
                throw new CloudErrorException(1090);
            }

            if (!task.isReady()) {
                throw new CloudErrorException(1090);
            }
        }
    }

    @Override
    public final void transfer(TransferTask transferTask, int partCount) throws ClientException2 {
        if (!(transferTask instanceof CloudDownloadTaskInfo)) {
            throw new CloudErrorException(1090);
        }

        CloudDownloadTaskInfo taskInfo = (CloudDownloadTaskInfo) transferTask;
        UploadTask2 taskData = taskInfo.taskInfo;
        if (taskData == null) {
            throw new CloudErrorException(1090);
        }

        CloudEntry cloudEntry = taskInfo.entry;
        if (cloudEntry == null) {
            LOG.error("cloudEntry is null, download cloud file task failed.", null);
            throw new CloudErrorException(1090);
        }

        // Attaching the syncer lets DownloadProgressListener find the listener during this run.
        taskInfo.syncer = this.progressSyncer;
        ArrayList types = taskInfo.partTypes;
        int executed = 0;

        for (Object raw : types) {
            CloudEntry.FileType type = (CloudEntry.FileType) raw;

            UploadTask part = null;
            if (type != null) {
                part = (UploadTask) taskInfo.partTasks.get(type);
            }

            if (part == null) {
                LOG.error("partTaskInfo for " + types + " should not be null.", null);
                throw new CloudErrorException(1090);
            }

            CloudEntry thumbnailEntry = cloudEntry.getThumbnail();

            String remoteUrl;
            if (type == CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB) {
                if (thumbnailEntry == null) {
                    LOG.error("cloud thumbnail associatedFile is null, can not download file", null);
                    throw new CloudErrorException(1090);
                }
                remoteUrl = cloudEntry.getThumbnail().url;
            } else {
                remoteUrl = cloudEntry.url;
            }

            if (TextUtils.isEmpty(remoteUrl)) {
                LOG.error("cloud url is null, can not download file", null);
                throw new CloudErrorException(1090);
            }

            // State 2 means the part already finished, which is also how stored states 1 and 3
            // load. The part counts as executed and is skipped before any network check.
            if (part.state == 2) {
                LOG.info("CloudDownloadPartTask for " + type + " has been completed, skip downloading it");
                executed++;
                continue;
            }

            // The thumbnail gets a path only when it has a local file. A null or empty path leaves
            // downloadFile null, and the task fails with 1090.
            String localUri = (type == CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB)
                    ? (thumbnailEntry.hasLocalFile() ? thumbnailEntry.localFileUri.path : null)
                    : cloudEntry.localFileUri.path;

            ManagedFile downloadFile = null;
            if (!TextUtils.isEmpty(localUri)
                    && (type == CloudEntry.FileType.FILE_TYPE_RAW_FILE || type == CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB)) {
                downloadFile = new ManagedFile(localUri, cloudEntry.name);
            }
            if (downloadFile == null) {
                LOG.error("DriveFileDownloadUri is null, download cloud file task failed.", null);
                throw new CloudErrorException(1090);
            }

            // With no network, the task is cancelled with code 12 before the provider is
            // contacted.
            if (!storageApi.isNetworkAvailable()) {
                throw new CloudCancelException(12);
            }

            boolean success;
            try {
                success = downloadFile(taskInfo, downloadFile, type, remoteUrl, type);
            } catch (TransferInterruptedException e) {
                log.debug("DriveFileTransferTask is interrupted");
                if (taskInfo.waitingNetwork || e instanceof NetworkInterruptedException) {
                    throw new CloudCancelException(12);
                }
                if (taskInfo.paused) {
                    throw new CloudCancelException(10);
                }
                if (taskInfo.canceled) {
                    throw new CloudCancelException(11);
                }
                throw new CloudCancelException(10);
            } catch (ResponseError e) {
                handleError(null, e);
                throw null;
            } catch (ClientException2 e) {
                handleClientError(e);
                throw null;
            } catch (Exception e) {
                // Any other exception is logged and reported as error 1066.
                LOG.error("cloud drive file download failed with e:", e);
                throw new CloudErrorException(1066);
            }

            if (!success) {
                throw new CloudErrorException(1066);
            }

            executed++;

            ProgressSyncer syncer = taskInfo.syncer;
            if (syncer != null) {
                syncer.sync(taskInfo, type);
            }

            // Clearing the handle means stop no longer cancels a download that has already
            // finished.
            taskInfo.extra = null;

            LOG.info("execDownloadFilePartTask execute successfully");
            // A stop during this part ends the run with code -1 after the part has been counted
            // and synced. The remaining parts are not started.
            if (taskInfo.isStopped()) {
                throw new CloudCancelException(-1);
            }
        }

        // A mismatched count is accepted only when it equals the number of raw-file parts. For
        // example, with two parts where one executed and one part is the raw file, the check
        // passes. Any other mismatch throws 1064.
        if (executed != types.size()) {
            int expected = 0;

            for (Object raw : types) {
                CloudEntry.FileType type = (CloudEntry.FileType) raw;
                if (type == CloudEntry.FileType.FILE_TYPE_RAW_FILE) {
                    expected++;
                }
            }

            if (executed != expected) {
                throw new CloudErrorException(1064);
            }
        }
    }

    /**
     * Returns false for an empty URL. Otherwise it gets an upload token and asks the provider for
     * a downloader for this part type, using the stored expected size. It keeps the downloader in
     * extra so stop can cancel it, starts it, and returns true once startDownload returns without
     * throwing. transfer passes the same type as both fileType and fileType2.
     */
    public final boolean downloadFile(CloudDownloadTaskInfo taskInfo, ManagedFile downloadFile, CloudEntry.FileType fileType, String rawUrl, CloudEntry.FileType fileType2) throws ClientException2 {

        String urlToDownload = rawUrl;
        if (TextUtils.isEmpty(urlToDownload)) {
            return false;
        }

        DownloadProgressListener progressListener = new DownloadProgressListener(taskInfo, fileType);

        UploadToken uploadToken = CloudController.getInstance().getOrFetchValidUploadToken();
        DownloadFactory driveProvider = DriveProviderManager.getInstance(this.context).getProvider(fileType, uploadToken, null, 3);

        try {
            DriveFileDownloader downloader = driveProvider.createDownload(this.context, urlToDownload, taskInfo.getBytesTotal(fileType2), downloadFile, progressListener);
            taskInfo.extra = downloader;
            downloader.startDownload();
            return true;
        } catch (IOException | ResponseError e) {
            Exception ex = e;

            if (ex instanceof ResponseError) {
                ResponseError respError = (ResponseError) ex;
                // Error code -2 from the provider becomes an interruption, which transfer maps to
                // cancel codes. All other IO or response errors become ResponseError 80.
                if (respError.errorCode == -2) {
                    throw new TransferInterruptedException();
                }
            }

            LOG.error("File download failed in CloudStorageProviderApiException error.", null);
            throw new ResponseError(80);
        }
    }

    @Override
    public final void finish(TransferTask task, int k) {
    }

    /**
     * Feeds one part's progress into its UploadTask and reports the sum over all parts.
     */
    public final static class DownloadProgressListener {

        public final CloudDownloadTaskInfo task;
        public final CloudEntry.FileType partType;

        public DownloadProgressListener(CloudDownloadTaskInfo task, CloudEntry.FileType partType) {
            this.task = task;
            this.partType = partType;
        }

        /**
         * Updates this part's current bytes, and its total when that is positive. It then reports
         * the sum of all part totals as a string together with the sum of their current bytes. For
         * example, a thumbnail at 100 of 100 and a raw file at 300 of 1000 report "1100" and 400.
         */
        public final void onProgressChanged(long transferredBytes, long totalBytes) {
            LOG.debug("Cloud Download file: " + this.partType + ", onProgressChanged bytesCurrent: " + transferredBytes + ", bytesTotal: " + totalBytes);
            ProgressSyncer syncer = this.task.syncer;
            // Without a syncer, progress arriving before transfer attaches one is not stored in
            // the parts at all.
            if (syncer == null) {
                return;
            }
            CloudDownloadTask taskRef = syncer.owner;
            if (taskRef.listener == null) {
                return;
            }
            CloudEntry.FileType partKey = this.partType;
            if (partKey != null) {
                UploadTask part = (UploadTask) this.task.partTasks.get(partKey);
                if (part != null) {
                    part.length = transferredBytes;
                    if (totalBytes > 0) {
                        part.uploadedSize = totalBytes;
                    }
                }
            }
            TaskListener listener = taskRef.listener;
            CloudDownloadTaskInfo info = this.task;
            long totalAllParts = 0;
            for (Map.Entry entry : (Set<Map.Entry>) info.partTasks.entrySet()) {
                totalAllParts += ((UploadTask) entry.getValue()).uploadedSize;
            }
            String totalSizeStr = String.valueOf(totalAllParts);
            long currentAllParts = 0;
            for (Map.Entry entry : (Set<Map.Entry>) info.partTasks.entrySet()) {
                currentAllParts += ((UploadTask) entry.getValue()).length;
            }
            listener.onProgress(info, totalSizeStr, currentAllParts);
        }
    }
}
