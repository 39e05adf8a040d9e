/*
 * Controls cloud upload tasks by id, using the transfer task table, and hands runnable tasks to
 * one CloudUploadExecutor that shares the controller's listener. resume queues a stored task
 * directly unless its state is 6. start reuses the stored upload path within 72 hours of
 * finishTime, and otherwise fetches a new entry through ResumeCallback, computing the MD5 first
 * when it is missing. isTaskValid deletes a task with its part rows, and isRunning pauses a task.
 */
package app.clouddownload;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.cloud.CloudCacheHelper;
import app.cloud.TransferTaskDao;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.NorriTroController;
import app.cloud.transfer.UploadCallback;
import app.log.Logger2;
import cloud.FileChecksum;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UploadTask2;
import errors.ClientException2;
import cloud.DownloadStatus;
import org.greenrobot.eventbus.EventBus;
import format.StringFormatter;
import debug.DebugLog;

import java.util.Collections;

import org.json.JSONException;

public final class CloudUploadTaskController extends TransferTaskController {
   @SuppressLint("StaticFieldLeak")
   public static volatile CloudUploadTaskController INSTANCE;
   public static final Logger2 logger = new Logger2("CloudUploadTaskController");
   public final Object lock = new Object();
   public final Context context4;
   public final CloudUploadExecutor uploadExecutor;

   public CloudUploadTaskController(Context context) {
      super(context);
      this.context4 = context;
      this.uploadExecutor = new CloudUploadExecutor(context);
      this.uploadExecutor.listener = this.listener;
   }

   /**
    * The context from the first call is kept for good; later calls ignore their argument.
    */
   public static CloudUploadTaskController getInstance(Context context) {
      if (INSTANCE == null) {
         synchronized (CloudUploadTaskController.class) {
            if (INSTANCE == null) {
               INSTANCE = new CloudUploadTaskController(context);
            }
         }
      }

      return INSTANCE;
   }

   /**
    * Deletes the task: posts a Delete event if its state is 3, then removes its part rows and its
    * transfer row. Returns false only when a found row could not be deleted; an unknown id returns
    * true.
    */
   @Override
   public final boolean isTaskValid(long taskId) {
      DebugLog.debug("deleteTask:", taskId, logger);
      TransferTaskDao dao = this.database;
      UploadTask2 taskData = dao.findById(taskId);
      if (taskData != null) {
         if (taskData.state.intValue() == 3) {
            postEvent(taskId, DownloadStatus.Action.Delete, null);
         }

         SQLiteOpenHelper helper = CloudCacheHelper.getInstance(this.context);
         // Part rows are removed only for positive ids.
         if (taskId > 0L) {
            helper.getWritableDatabase()
                  .delete("cloud_upload_part_tasks", "cloud_file_transfer_task_id=?",
                  new String[]{String.valueOf(taskId)});
         }

         if (dao.deleteById(taskId) <= 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * Pauses a task and returns false for an unknown id. A task the executor is not running goes
    * straight to state 7 and returns true, with a Pause event only when the update took effect; a
    * running task is paused by the executor.
    */
   @Override
   public final boolean isRunning(long taskId) {
      DebugLog.debug("pauseTask:", taskId, logger);
      if (this.database.findById(taskId) == null) {
         DebugLog.debug("Cannot find task data of task id:", taskId, logger);
         return false;
      }

      TransferExecutor executor = this.uploadExecutor;
      if (!executor.containsTask(taskId)) {
         logger.debug("not uploading, just go to pause state");
         if (this.updateState(7, taskId)) {
            postEvent(taskId, DownloadStatus.Action.Pause, null);
         }

         return true;
      }

      return executor.pause(taskId);
   }

   @Override
   public final void start(long taskId) throws ClientException2 {
      DebugLog.debug("resumeTask:", taskId, logger);
      UploadTask2 taskData = this.database.findById(taskId);
      if (taskData == null) {
         throw new ClientException2(StringFormatter.format(taskId, "can not find the Task for start task, taskId:"), 44);
      }

      CloudUploadExecutor.CloudUploadTask task = this.createTaskData(taskId, taskData);
      CloudController controller = CloudController.getInstance();
      CloudEntry entry = task.entry;
      if (entry != null) {
         // The stored entry is reused only when the raw upload path exists but is not yet
         // uploaded, and any thumbnail also has an upload path.
         if (entry.uploadPath != null && (entry.hasAssociatedFiles() && entry.associatedFiles.get(0).uploadPath != null || !entry.hasAssociatedFiles()) && !entry.uploadPath.fileExists) {
            // 259200000 ms is 72 hours; within that window after finishTime the task is queued as
            // it is.
            if (System.currentTimeMillis() - taskData.finishTime <= 259200000L) {
               logger.debug("can execute again without fetch data");
               this.uploadExecutor.addToQueue(task, 2);
               return;
            }

            logger.debug("over 72 hours, need get oss again");
         }

         String userId = CloudController.getCurrentUserId();
         CloudEntry current = task.entry;
         ResumeCallback callback = new ResumeCallback(controller, taskId, task, userId, entry);
         // Without an MD5, the checksum is computed first at high priority and UploadCallback is
         // given ResumeCallback; otherwise the entry is created directly.
         if (TextUtils.isEmpty(current.md5)) {
            String localPath = current.localFileUri.path;
            UploadCallback md5Callback = new UploadCallback(controller, current, userId, callback);
            FileChecksum.compute(localPath, FileChecksum.Priority.High, md5Callback);
            return;
         }

         controller.entryController.createEntry(current, userId, callback);
      }
   }

   /**
    * Queues the stored task unless its state is 6, which returns false. An unknown id throws error
    * 44.
    */
   @Override
   public final boolean resume(long taskId) throws ClientException2 {
      DebugLog.debug("startTask:", taskId, logger);
      UploadTask2 taskData = this.database.findById(taskId);
      if (taskData == null) {
         throw new ClientException2(StringFormatter.format(taskId, "can not find the Task for start task, taskId:"), 44);
      }

      if (taskData.state.intValue() == 6) {
         logger.debug("task is paused, please resume");
         return false;
      }

      CloudUploadExecutor.CloudUploadTask task = this.createTaskData(taskId, taskData);
      return this.uploadExecutor.addToQueue(task, 2);
   }

   /**
    * Builds a new, unprepared CloudUploadTask from the stored entry on each call; a missing entry
    * throws 42.
    */
   public final CloudUploadExecutor.CloudUploadTask createTaskData(long taskId, UploadTask2 taskData) throws ClientException2 {
      CloudEntry entry = taskData.cloudEntry;
      if (entry == null) {
         String message = StringFormatter.format(taskId, "can not start, cloud entry is null, taskId:");
         throw new ClientException2(message, 42);
      }

      String localPath = entry.localFileUri.path;
      Context context = this.context4;
      CloudUploadExecutor.CloudUploadTask task = new CloudUploadExecutor.CloudUploadTask(context, taskId, localPath, taskData);
      task.entry = entry;
      return task;
   }

   // Continues a resumed upload once the upload path has been fetched again.
   public final class ResumeCallback implements ResultCallback2 {
      public final CloudController owner;
      public final long taskId;
      public final CloudUploadExecutor.CloudUploadTask task;
      public final String userId;
      public final CloudEntry entry;

      public ResumeCallback(CloudController owner, long taskId, CloudUploadExecutor.CloudUploadTask task, String userId, CloudEntry entry) {
         this.owner = owner;
         this.taskId = taskId;
         this.task = task;
         this.userId = userId;
         this.entry = entry;
      }

      /**
       * Fails the task with code 46 and posts onError only when failTask reports a change.
       */
      @Override
      public final void onFailure(ClientException2 error) {
         logger.error("get upload path failed when resume task,e:" + error, null);
         ClientException2 failure = new ClientException2(46);
         NorriTroController transferController = this.owner.transferController;
         long id = this.taskId;
         if (transferController.failTask(id, failure)) {
            ClientException2 eventError = new ClientException2(46);
            postEvent(id, DownloadStatus.Action.onError, eventError);
         }
      }

      /**
       * Saves the fetched entry's JSON first; a JSON failure fails the task with 46 and stops
       * there.
       */
      @Override
      public final void onSuccess(Object result) {
         CloudEntry fetched = (CloudEntry) result;
         String[] args = new String[1];
         long id = this.taskId;
         CloudController controller = this.owner;
         NorriTroController transferController = controller.transferController;
         try {
            TransferTaskDao dao = transferController.taskDatabase;
            ContentValues values = new ContentValues();
            values.put("cloud_entry_json", fetched.toJson());
            SQLiteDatabase database = dao.dbHelper.getWritableDatabase();
            args[0] = String.valueOf(id);
            database.update("cloud_transfer", values, "", args);
         } catch (JSONException error) {
            if (transferController.failTask(id, new ClientException2(46))) {
               EventBus.getDefault().post(new DownloadStatus(id, DownloadStatus.Action.onError, 46));
            }
            return;
         }

         // When the raw file already exists on the server, a thumbnail whose path does not exist
         // is dropped, and the entry is created instead of uploaded.
         if (fetched.uploadPath.fileExists) {
            if (fetched.hasAssociatedFiles() && fetched.associatedFiles.get(0).uploadPath != null && !fetched.associatedFiles.get(0).uploadPath.fileExists) {
               fetched.associatedFiles = Collections.EMPTY_LIST;
            }

            logger.debug("create entry because file is exist when resume task");
            CreateEntryCallback createCallback = new CreateEntryCallback(this);
            controller.createEntry(fetched, this.userId, createCallback);
            return;
         }

         logger.debug("execute again because file exist when resume task");
         // The queued task keeps the entry it was built with; the fetched entry is only in the
         // stored row.
         CloudUploadTaskController.this.uploadExecutor.addToQueue(this.task, 2);
      }
   }
}
