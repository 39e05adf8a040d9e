/*
 * Runs cloud upload tasks of type 2. Each task is checked against its row in the cloud_transfer
 * table, and isReady splits it into per-file part tasks: an optional thumbnail, then the raw file.
 * startUpload uploads each unfinished part through a provider from DriveProviderManager and
 * returns the uploader's result. Part states are kept in cloud_upload_part_tasks, so parts already
 * in state 2 are skipped on a later run, and the entry with its returned paths is saved back as
 * JSON. transfer walks the part list that prepare fills through isReady; a task never prepared has
 * an empty list and uploads nothing.
 */
package app.clouddownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.v_2;

import app.cloud.CloudCacheHelper;
import app.cloud.TransferTaskCursor;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.NetworkStatus;
import app.log.Logger2;
import app.storage.DownloadFactory;
import app.storage.FileInfo;
import app.storage.UriSource;
import cloud.alvania.CloudEntry;
import cloud.alvania.PartUploadTask;
import cloud.alvania.UploadTask2;
import cloud.alvania.UploadToken;
import errors.ClientException2;
import errors.CloudCancelException;
import errors.CloudErrorException;
import errors.ResponseError;
import drive.oss.AliOssDriveFileUploader;
import drive.DriveProviderManager;
import task.Cancellable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudUploadExecutor extends TransferExecutor {
   public static final Logger2 logger;
   /**
    * Given to each task as its owner in transfer, so ProgressCallback can reach this executor's
    * listener.
    */
   public final Owner2 lock = new Owner2();
   /**
    * Checked before each part upload; with no network the part is cancelled with code 12.
    */
   public final NetworkStatus connectivity;

   static {
      String tag = Logger2.decrypt("");
      logger = new Logger2(tag);
   }

   public CloudUploadExecutor(Context context) {
      super(context);
      this.connectivity = NetworkStatus.getInstance(context);
   }

   /**
    * Only validates the call: anything other than type 2 with a CloudUploadTask fails with 1090,
    * and nothing else happens on finish.
    */
   @Override
   public final void finish(TransferTask task, int type) throws ClientException2 {
      if (type != 2 || !(task instanceof CloudUploadExecutor.CloudUploadTask)) {
         throw new CloudErrorException(1090);
      }
   }

   /**
    * Uploads every part in partTypeList in order and skips parts already in state 2. It throws
    * unless every listed part ends up counted as complete.
    */
   @Override
   public final void transfer(TransferTask task, int type) throws ClientException2 {
      if (type != 2 || !(task instanceof CloudUploadExecutor.CloudUploadTask)) {
         throw new CloudErrorException(1090);
      }
      CloudUploadTask uploadTask = (CloudUploadTask) task;
      long taskId = uploadTask.taskId;
      Context context = this.context;
      SQLiteOpenHelper helper = CloudCacheHelper.getInstance(context);
      UploadTask2 taskData;
      // A negative id has no stored row, so it is treated like a missing record and fails with
      // 1090 below.
      if (taskId < 0L) {
         taskData = null;
      } else {
         Cursor cursor = helper.getReadableDatabase()
               .query("cloud_transfer", null, "", new String[]{String.valueOf(taskId)}, null, null, null);
         try {
            taskData = cursor.moveToNext() ? new TransferTaskCursor(cursor).readTask() : null;
         } catch (Throwable error) {
            if (cursor != null) {
               try {
                  cursor.close();
               } catch (Throwable closeError) {
                  error.addSuppressed(closeError);
               }
            }
            throw error;
         }
         cursor.close();
      }
      if (taskData == null) {
         throw new CloudErrorException(1090);
      }

      // The upload uses the entry held by the in-memory task; the row read above only has to
      // exist.
      CloudEntry entry = uploadTask.entry;
      if (entry == null) {
         logger.error("Cloud entry is null, failed to upload cloud file.", null);
         throw new CloudErrorException(1090);
      }

      // Set before any upload starts, so ProgressCallback can reach the executor's listener
      // through owner.outer.
      uploadTask.owner = this.lock;
      ArrayList types = uploadTask.partTypeList;
      int size = types.size();
      int completed = 0;
      int index = 0;
      // isReady lists the thumbnail before the raw file, so the thumbnail's request id is set
      // before the raw file uploads.
      while (index < size) {
         Object item = types.get(index);
         index++;
         CloudEntry.FileType fileType = (CloudEntry.FileType) item;
         PartUploadTask partTask;
         if (fileType == null) {
            partTask = null;
         } else {
            partTask = (PartUploadTask) uploadTask.partTasks.get(fileType);
         }

         // This also fails for the raw type when isReady listed it but left it out of the map
         // because its upload path was marked as existing.
         if (partTask == null) {
            logger.error("partTaskInfo for " + fileType + " should not be null.", null);
            throw new CloudErrorException(1090);
         }

         // State 2 is also what createPartTask restores from stored states 1 and 3. A rerun after
         // a partial upload therefore starts at the first unfinished part.
         if (partTask.state == 2) {
            logger.info("CloudUploadPartTask for " + fileType + " has been completed, skip uploading it");
            completed++;
         } else {
            // Checked only for parts that still need uploading, so a task whose parts are all done
            // does not need the local file.
            if (!entry.hasLocalFile()) {
               logger.error("File source path is null, upload cloud file task failed.", null);
               throw new CloudErrorException(1064);
            }
            // Cancels rather than fails, before any network call is made for this part.
            if (!this.connectivity.isNetworkAvailable()) {
               throw new CloudCancelException(12);
            }

            FileInfo result;
            // Response errors go to handleError with the part and client errors to
            // handleClientError; any other exception is logged and becomes 1066.
            try {
               result = this.startUpload(uploadTask, fileType, partTask.cloudUploadId);
            } catch (ResponseError error) {
               handleError(partTask, error);
               // the call above always throws
               throw null;
            } catch (ClientException2 error) {
               TransferExecutor.handleClientError(error);
               // the call above always throws
               throw null;
            } catch (Exception error) {
               logger.error("cloud drive file upload failed with e:", error);
               throw new CloudErrorException(1066);
            }

            // A result that is not ready counts as failure 1069 even though no exception was
            // thrown.
            if (!result.ready) {
               throw new CloudErrorException(1069);
            }

            // The part is set to 2 in memory, and when it has a stored row id above 0 the state is
            // also written, so later runs skip it.
            PartUploadTask storedTask = (PartUploadTask) uploadTask.partTasks.get(fileType);
            if (storedTask != null) {
               storedTask.state = 2;
               SQLiteOpenHelper partHelper = CloudCacheHelper.getInstance(uploadTask.context);
               int partTaskId = storedTask.partTaskId;
               int state = storedTask.state;
               if (partTaskId > 0 && state != 0) {
                  String[] args = new String[1];
                  ContentValues values = new ContentValues();
                  values.put("state", Integer.valueOf(v_2.a(state)));
                  SQLiteDatabase database = partHelper.getWritableDatabase();
                  args[0] = String.valueOf(partTaskId);
                  database.update("cloud_upload_part_tasks", values, "", args);
               }
            }

            // The returned path becomes the request id of the raw entry, or of its thumbnail for
            // any other type. thumbTask makes later progress include the thumbnail size.
            if (fileType == CloudEntry.FileType.FILE_TYPE_RAW_FILE) {
               uploadTask.entry.requestId = result.path;
            } else {
               uploadTask.thumbTask = true;
               if (uploadTask.entry.hasAssociatedFiles()) {
                  uploadTask.entry.getThumbnail().requestId = result.path;
               }
            }

            completed++;
            logger.info("execUploadFilePartTask execute success.");
            // Stop is checked only between parts and throws -1 after the finished part was saved;
            // a stop during a part relies on stop() cancelling the uploader.
            if (uploadTask.isStopped()) {
               throw new CloudCancelException(-1);
            }
         }
      }

      // Reached only after the loop; the entry is saved with its new request ids, and a JSON
      // failure becomes error 1012.
      if (uploadTask.entry != null) {
         try {
            SQLiteOpenHelper transferHelper = CloudCacheHelper.getInstance(context);
            String[] args = new String[1];
            CloudEntry current = uploadTask.entry;
            ContentValues values = new ContentValues();
            values.put("cloud_entry_json", current.toJson());
            SQLiteDatabase database = transferHelper.getWritableDatabase();
            args[0] = String.valueOf(taskId);
            database.update("cloud_transfer", values, "", args);
         } catch (JSONException error) {
            throw new CloudErrorException(1012);
         }
      }

      // Compares the number of parts counted complete with the list length; a mismatch fails with
      // 1064.
      if (completed != types.size()) {
         throw new CloudErrorException(1064);
      }
   }

   /**
    * Runs checks only for type 2: the task must still have a row in cloud_transfer and isReady
    * must be able to build its part tasks, otherwise 1090. Other types pass without checks.
    */
   @Override
   public final void prepare(TransferTask task, int type) throws ClientException2 {
      if (type == 2) {
         SQLiteOpenHelper helper = CloudCacheHelper.getInstance(this.context);
         long taskId = task.taskId;
         UploadTask2 taskData = null;
         if (taskId >= 0L) {
            Cursor cursor = helper.getReadableDatabase()
                  .query("cloud_transfer", null, "", new String[]{String.valueOf(taskId)}, null, null, null);
            try {
               if (cursor.moveToNext()) {
                  taskData = new TransferTaskCursor(cursor).readTask();
               }
            } catch (Throwable error) {
               if (cursor != null) {
                  try {
                     cursor.close();
                  } catch (Throwable closeError) {
                     error.addSuppressed(closeError);
                  }
               }
               throw error;
            }
            cursor.close();
         }

         if (taskData == null) {
            throw new CloudErrorException(1090);
         }

         if (!task.isReady()) {
            throw new CloudErrorException(1090);
         }
      }
   }

   /**
    * Uploads one part and returns the uploader's result. It needs a valid upload token (else 24),
    * an entry (else 25) and a non-empty upload path (else 26). The target folder is derived from
    * the upload path.
    */
   public final FileInfo startUpload(CloudUploadTask task, CloudEntry.FileType fileType, String uploadId) throws ClientException2 {
      try {
         UploadToken token = CloudController.getInstance().getOrFetchValidUploadToken();
         if (token == null) {
            throw new ClientException2("Upload failed. Failed to create upload token", 24);
         }

         CloudEntry entry = task.entry;
         if (entry == null) {
            throw new ClientException2("Upload failed. Failed to get cloud entry.", 25);
         }

         boolean thumb;
         // Only FILE_TYPE_EXT_RESOURCE_THUMB reads the first associated file; every other type
         // uses the entry's own upload path, local path and MD5.
         if (fileType == CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB) {
            thumb = true;
         } else {
            thumb = false;
         }

         cloud.alvania.FileInfo uploadPath;
         String localPath;
         String md5;
         // A thumbnail part with no associated files leaves all three null, which ends in error 26
         // below.
         if (thumb) {
            if (entry.hasAssociatedFiles()) {
               uploadPath = entry.associatedFiles.get(0).uploadPath;
               localPath = entry.associatedFiles.get(0).localFileUri.path;
               md5 = entry.associatedFiles.get(0).md5;
            } else {
               md5 = null;
               uploadPath = null;
               localPath = null;
            }
         } else {
            uploadPath = entry.uploadPath;
            localPath = entry.localFileUri.path;
            md5 = entry.md5;
         }

         if (uploadPath != null) {
            String path = uploadPath.path;
            if (!TextUtils.isEmpty(path)) {
               String name = uploadPath.name;
               DriveProviderManager manager = DriveProviderManager.getInstance(this.context);
               // the upload folder is the path without the trailing file name
               if (path != null && name != null && path.endsWith(name)) {
                  // Example: path "a/b/photo.jpg" with name "photo.jpg" becomes "a/b/" and then
                  // "a/b". A path that does not end with the name is used whole.
                  path = path.substring(0, path.length() - name.length());
                  if (path.endsWith("/")) {
                     path = path.substring(0, path.length() - 1);
                  }
               }

               // The folder path selects the provider; the full upload path is still passed to
               // createTask below.
               DownloadFactory provider = manager.getProvider(fileType, token, path, 2);
               ProgressCallback callback = new ProgressCallback(task, fileType);
               UriSource source;
               try {
                  UploadTask2 taskData = task.taskData;
                  // extraInfo must parse as JSON, or the part fails with ResponseError 93.
                  String infoJson = taskData.extraInfo;
                  new JSONObject(infoJson).optString("name");
                  Uri uri = Uri.fromFile(new File(localPath));
                  source = new UriSource(uri);
               } catch (JSONException error) {
                  throw new ResponseError(93);
               }

               // The file name from the upload path, the part's cloud upload id and the full path
               // are handed to the uploader.
               AliOssDriveFileUploader uploader = provider.createTask(this.context, source, name, uploadId, uploadPath.path, callback);
               uploader.storageInfoProvider = provider;
               uploader.md5 = md5;
               uploader.isAssociate = thumb;
               // Kept in extra so stop() can cancel this uploader while upload() runs.
               task.extra = uploader;
               return uploader.upload();
            }
         }

         throw new ClientException2("Upload failed. Failed to get upload path", 26);
      } catch (ResponseError error) {
         logger.error("File upload failed in CloudStorageProviderApiException error.", null);
         int code = error.errorCode;
         if (code == -2) {
            throw new ResponseError(code, error);
         }

         throw error;
      }
   }

   // Links a running task back to the executor that reports its progress.
   public final class Owner2 {
      public final TransferExecutor outer = CloudUploadExecutor.this;
   }

   /**
    * Holds one upload's per-part state: the ordered part types, the part task for each type and
    * the byte totals used for progress. isReady fills these once, under the task lock and the
    * monitor.
    */
   public static final class CloudUploadTask extends TransferTask {
      public Owner2 owner;
      public HashMap partTasks = new HashMap<>();
      public ArrayList partTypeList = new ArrayList<>();
      /**
       * Set once the part lists are built; later isReady calls then return true at once without
       * touching the database.
       */
      public boolean prepared = false;
      public final Object monitor = new Object();
      /**
       * The raw file size, plus the thumbnail size when a thumbnail part is created; reported as
       * the progress total.
       */
      public long bytesTotal = 0L;
      public long thumbSize = 0L;
      /**
       * Set after a thumbnail part uploads; from then on, reported progress adds thumbSize.
       */
      public boolean thumbTask = false;
      public final UploadTask2 taskData;

      public CloudUploadTask(Context context, long taskId, String localPath, UploadTask2 taskData) {
         super(context, localPath, taskId);
         this.taskData = taskData;
      }

      /**
       * Builds the part tasks at most once. It returns false without task data, without a local
       * file path, or when the raw upload path is missing. A thumbnail part comes first, only when
       * the thumbnail has a local path and its upload path does not already exist.
       */
      @Override
      public final boolean isReady() {
         UploadTask2 data = this.taskData;
         CloudEntry entry = this.entry;
         synchronized (this) {
            if (data != null) {
               synchronized (this.monitor) {
                  if (this.prepared) {
                     return true;
                  }

                  HashMap tasks = new HashMap<>();
                  ArrayList types = new ArrayList<>();
                  if (!TextUtils.isEmpty(entry.localFileUri.path)) {
                     if (entry.uploadPath == null) {
                        logger.debug("create part task but upload path is null");
                        return false;
                     }

                     this.bytesTotal = entry.size;
                     CloudEntry thumbnail = entry.getThumbnail();
                     if (thumbnail != null && !thumbnail.uploadPath.fileExists && !TextUtils.isEmpty(thumbnail.localFileUri.path)) {
                        CloudEntry.FileType thumbType = CloudEntry.FileType.FILE_TYPE_EXT_RESOURCE_THUMB;
                        PartUploadTask thumbPart = this.createPartTask(thumbnail, data, thumbType);
                        if (thumbPart != null) {
                           // Example: a 1000-byte file with a 100-byte thumbnail gives bytesTotal
                           // 1100, with the thumbnail listed before the raw file.
                           long size = this.thumbSize = thumbnail.size;
                           this.bytesTotal += size;
                           tasks.put(thumbType, thumbPart);
                           types.add(thumbType);
                        }
                     }

                     CloudEntry.FileType rawType = CloudEntry.FileType.FILE_TYPE_RAW_FILE;
                     PartUploadTask rawPart = this.createPartTask(entry, data, rawType);
                     // The raw part row is created either way, but it goes into the map only when
                     // its upload path does not already exist; the raw type is always listed.
                     if (!entry.uploadPath.fileExists) {
                        tasks.put(rawType, rawPart);
                     }

                     types.add(rawType);
                     // The new lists replace the old ones only on success, so a false return
                     // leaves earlier state untouched.
                     this.partTasks = tasks;
                     this.partTypeList = types;
                     this.prepared = true;
                     return true;
                  }

                  return false;
               }
            }
         }

         return false;
      }

      /**
       * Cancels the uploader that startUpload stored in extra, if there is one; any other value of
       * extra is ignored.
       */
      @Override
      public final void stop() {
         Cancellable current = this.extra;
         if (current == null) {
            current = null;
         }

         if (current instanceof AliOssDriveFileUploader) {
            ((AliOssDriveFileUploader) current).cancel();
         }
      }

      /**
       * Returns the stored part row for this transfer id and type, or else inserts a new row and
       * returns it; returns null without task data. An empty type or a transfer id of 0 skips the
       * lookup and always inserts.
       */
      public final PartUploadTask createPartTask(CloudEntry entry, UploadTask2 data, CloudEntry.FileType fileType) {
         try {
            String type = fileType.value;
            if (data == null) {
               return null;
            }

            Context context = this.context;
            SQLiteOpenHelper helper = CloudCacheHelper.getInstance(context);
            long transferTaskId = data.id;
            PartUploadTask found;
            if (!TextUtils.isEmpty(type) && transferTaskId != 0L) {
               Cursor cursor = helper.getReadableDatabase()
                     .query("cloud_upload_part_tasks", null, "cloud_file_transfer_task_id = ? AND type = ?",
                     new String[]{String.valueOf(transferTaskId), type}, null, null, null);
               try {
                  if (cursor.moveToNext()) {
                     int idIndex = cursor.getColumnIndex("");
                     int transferIdIndex = cursor.getColumnIndex("cloud_file_transfer_task_id");
                     int typeIndex = cursor.getColumnIndex("type");
                     int uploadIdIndex = cursor.getColumnIndex("cloud_upload_id");
                     int totalIndex = cursor.getColumnIndex("bytes_total");
                     int currentIndex = cursor.getColumnIndex("bytes_current");
                     int errorIndex = cursor.getColumnIndex("error_code");
                     int stateIndex = cursor.getColumnIndex("state");
                     int partTaskId = cursor.getInt(idIndex);
                     String storedType = cursor.getString(typeIndex);
                     int storedTransferId = cursor.getInt(transferIdIndex);
                     String uploadId = cursor.getString(uploadIdIndex);
                     long totalBytes = cursor.getLong(totalIndex);
                     long currentBytes = cursor.getLong(currentIndex);
                     int errorCode = cursor.getInt(errorIndex);
                     int storedState = cursor.getInt(stateIndex);
                     // maps the stored state column to the in-memory state
                     int state;
                     switch (storedState) {
                        // Example: a stored state of 3 becomes in-memory state 2, which transfer
                        // treats as complete and skips.
                        case 1:
                        case 3:
                           state = 2;
                           break;
                        case 2:
                        case 4:
                           state = 3;
                           break;
                        default:
                           state = 1;
                           break;
                     }

                     found = new PartUploadTask(context);
                     found.partTaskId = partTaskId;
                     // offset holds the transfer task id and uploadId the type string, the same
                     // way a new part is filled below.
                     found.offset = storedTransferId;
                     found.uploadId = storedType;
                     found.length = totalBytes;
                     found.uploadedSize = currentBytes;
                     found.errorCode = errorCode;
                     found.state = state;
                     found.cloudUploadId = uploadId;
                  } else {
                     found = null;
                  }
               } catch (Throwable error) {
                  if (cursor != null) {
                     try {
                        cursor.close();
                     } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                     }
                  }
                  throw error;
               }
               cursor.close();
            } else {
               found = null;
            }

            if (found == null) {
               PartUploadTask created = new PartUploadTask(context);
               created.offset = data.id;
               created.uploadId = type;
               created.length = entry.size;
               ContentValues values = new ContentValues();
               values.put("type", created.uploadId);
               values.put("state", Integer.valueOf(v_2.a(created.state)));
               values.put("cloud_file_transfer_task_id", Long.valueOf(created.offset));
               values.put("bytes_total", Long.valueOf(created.length));
               values.put("bytes_current", Long.valueOf(created.uploadedSize));
               values.put("cloud_upload_id", created.cloudUploadId);
               values.put("error_code", Integer.valueOf(created.errorCode));
               // partTaskId is set only for a positive row id; insert returns -1 on error, and
               // transfer then skips the stored state update.
               int rowId = (int) helper.getWritableDatabase().insert("cloud_upload_part_tasks", null, values);
               if (rowId > 0) {
                  created.partTaskId = rowId;
               }

               return created;
            }

            return found;
         } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
         }
      }

      /**
       * The unchecked cast lets a checked exception leave as if it were unchecked; this method
       * never returns normally.
       */
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }

   /**
    * Forwards uploader progress for one part to the executor's listener, updating that part's byte
    * counts on the way.
    */
   public static final class ProgressCallback {
      public final CloudUploadExecutor.CloudUploadTask task;
      public final CloudEntry.FileType type;

      public ProgressCallback(CloudUploadExecutor.CloudUploadTask task, CloudEntry.FileType type) {
         this.task = task;
         this.type = type;
      }

      /**
       * Does nothing until transfer has set the task's owner, and reports nothing when the
       * executor has no listener.
       */
      public final void onProgressChanged(long bytesCurrent, long bytesTotal) {
         Logger2 log = CloudUploadExecutor.logger;
         CloudEntry.FileType fileType = this.type;
         log.debug("CloudUploadCreateFile: " + fileType + ", onProgressChanged bytesCurrent: " + bytesCurrent + ", bytesTotal: " + bytesTotal);
         CloudUploadExecutor.CloudUploadTask current = this.task;
         Owner2 owner = current.owner;
         if (owner != null) {
            TransferExecutor executor = owner.outer;
            if (executor.listener != null) {
               if (fileType != null) {
                  PartUploadTask partTask = (PartUploadTask) current.partTasks.get(fileType);
                  if (partTask != null) {
                     partTask.uploadedSize = bytesCurrent;
                     // A total of 0 or less keeps the part's previous length.
                     if (bytesTotal > 0L) {
                        partTask.length = bytesTotal;
                     }
                  }
               }

               // Reports for the whole task, with the total passed as a string. Example: a
               // 100-byte thumbnail already done and the raw file at 500 of 1000 gives 600 of
               // "1100".
               long total = current.bytesTotal;
               long uploaded = current.thumbTask ? bytesCurrent + current.thumbSize : bytesCurrent;
               executor.listener.onProgress(current, String.valueOf(total), uploaded);
            }
         }
      }
   }
}
