/*
 * Acts as the app-wide entry point for cloud storage work. It creates and deletes remote entries,
 * fetches user and quota data, fetches and caches upload tokens, and starts, pauses, resumes and
 * cancels upload and download tasks. Remote entry calls are queued on CloudApiController's
 * executor or the background pool and answer only through ResultCallback2. Transfers go through
 * NorriTroController, its upload and download task controllers and the cloud_transfer task table.
 * Pause, resume and cancel share one one-second throttle kept in lastCallTime. The upload token
 * and its save time live in CloudConfig.STORE, so a token fetched once is reused by later calls
 * within the hour.
 */
package app.cloud.transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.v_2;

import com.applovin.impl.eb_2;
import com.applovin.impl.qd_2;
import com.welvelix.cloud.services.NorriTroForegroundService;

import app.account.AccountController;
import cloud.BaseCloudApi;
import cloud.CloudConfig;
import cloud.CloudDriveApi;
import cloud.NorriTroServiceHelper;
import cloud.FileChecksum;
import cloud.alvania.CloudEntry;
import cloud.alvania.Quota;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UploadTask2;
import cloud.alvania.UploadToken;
import cloud.alvania.UserInfo;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.log.TrackerApplication;
import debug.DebugLog;
import errors.ClientException2;
import cloud.DownloadStatus;
import app.prefs.KeyValueStore;
import app.clouddownload.CloudDownloadTaskController;
import app.clouddownload.CloudUploadTaskController;
import app.clouddownload.TransferTaskController;
import app.cloud.TransferTaskCursor;
import app.cloud.TransferTaskDao;
import app.util.CollectionUtils2;

import h50.a0_2;
import h50.f0_2;
import h50.g0_2;
import h50.y_2;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudController {
    public static final Logger2 LOG = new Logger2("CloudController");
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * controller.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile CloudController instance;
    public final NorriTroController transferController;
    /**
     * Time in milliseconds of the last call that tryAcquireOperation let through. Starting at 0
     * lets the first call pass, since the current clock is far more than one second past it.
     */
    public long lastCallTime = 0L;
    public final CloudApiController entryController;
    public final TrackerApplication context;

    /**
     * context is set first because both controllers below are built from it, so they share the
     * same application object.
     */
    public CloudController() {
        context = MainThreadPoster.tracker;
        entryController = new CloudApiController(context);
        transferController = new NorriTroController(context);
    }

    public static CloudController getInstance() {
        if (instance == null) {
            synchronized (CloudController.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one controller.
                if (instance == null) {
                    instance = new CloudController();
                }
            }
        }
        return instance;
    }

    @Nullable
    public static String getCurrentUserId() {
        // The account token doubles as the user token in request headers.
        // getOrFetchValidUploadToken treats null as no signed-in user.
        return AccountController.getInstance().getAccountToken();
    }

    // Lets at most one user operation through per second.
    public final boolean tryAcquireOperation() {
        long now = System.currentTimeMillis();
        final long intervalMillis = 1000L;
        // Example: a pass at 5000 ms stores 5000. A call at 5600 gives 600 and is refused without
        // touching lastCallTime. A call at 6000 gives exactly 1000 and passes.
        if (now - lastCallTime >= intervalMillis) {
            lastCallTime = now;
            return true;
        }
        return false;
    }

    public final void fetchUserInfo(String token, String userId, final ResultCallback2<UserInfo> callback) {
        CloudApiController apiController = entryController;
        // The lock covers only the submit. The fetch itself runs later on
        // CloudApiController.executor.
        synchronized (apiController) {
            CloudApiController.LOG.debug("==> fetch user info");
            CloudApiController.executor.submit(new FetchUserInfoRunnable(apiController, token, userId, callback, 0));
        }
    }

    /**
     * createEntry, deleteEntry and getEntryDetails return at once after queuing a task on
     * CloudApiController.executor. The outcome reaches the caller only through callback.
     */
    public final void createEntry(final CloudEntry entry, final String userId, final ResultCallback2<CloudEntry> callback) {
        CloudApiController apiController = entryController;
        CloudApiController.LOG.info("==> create entry");
        CloudApiController.executor.submit(new CreateEntryTask(apiController, entry, userId, callback));
    }

    public final void deleteEntry(final long entryId, final String userId, final ResultCallback2 callback) {
        CloudApiController apiController = entryController;
        CloudApiController.LOG.info("==> delete entry, entry id is:" + entryId);
        CloudApiController.executor.submit(new DeleteEntryTask(apiController, entryId, userId, callback));
    }

    public final void getEntryDetails(final long entryId, final String userId, final ResultCallback2<CloudEntry> callback) {
        CloudApiController apiController = entryController;
        CloudApiController.LOG.info("==> get entry details");
        CloudApiController.executor.submit(new GetEntryDetailsTask(apiController, entryId, userId, callback));
    }

    public final void fetchCloudStorageInfo(final String userId, final ResultCallback2<Quota> callback) {
        CloudApiController apiController = entryController;
        // Unlike the entry calls, this one runs on ThreadPools.backgroundExecutor rather than
        // CloudApiController.executor.
        ThreadPools.backgroundExecutor.execute(new qd_2(apiController, userId, callback, 1));
    }

    // transferType: 2 = upload, 3 = download
    public final void startTasks(@NonNull int transferType, @NonNull String userId, @NonNull List cloudEntries) {
        // The same code is used both to fail a task through ClientException2 and as the error code
        // posted in the onError event.
        Integer errorCode = 42;
        if (cloudEntries.isEmpty()) {
            return;
        }

        // Filled in entry order, one id per entry. -1 stands for an entry that got no task.
        ArrayList<Long> taskIds = new ArrayList<>();
        if (transferType == 2) {
            for (CloudEntry cloudEntry : (List<CloudEntry>) cloudEntries) {
                CloudUploadTaskController uploadController = transferController.uploadController;
                long taskId;
                try {
                    UploadTask2 existingTask = null;
                    if (cloudEntry.hasLocalFile() && cloudEntry.name != null) {
                        String localPath = cloudEntry.localFileUri.path;
                        // Upload tasks are matched by a JSON key of entry name and local path,
                        // e.g. {"name":"a.jpg","local_path":"/sdcard/a.jpg"}. Entries without a
                        // local file or name skip the lookup.
                        JSONObject key = new JSONObject();
                        key.put("name", cloudEntry.name);
                        key.put("local_path", localPath);
                        existingTask = uploadController.database.findByItemKey(key.toString());
                    }
                    // An existing task is reused only when it already holds its transfer info
                    if (existingTask != null && !TextUtils.isEmpty(existingTask.remotePath) && existingTask.totalSize != 0) {
                        taskId = existingTask.id;
                    } else if (!cloudEntry.hasLocalFile()) {
                        taskId = -1L;
                    } else {
                        // The insert runs under the controller's taskLock. An id of 0 or less from
                        // insertTask is normalized to -1.
                        synchronized (uploadController.taskLock) {
                            taskId = uploadController.insertTask(cloudEntry, 2);
                            if (taskId <= 0L) {
                                taskId = -1L;
                            }
                        }
                    }
                } catch (JSONException e) {
                    CloudUploadTaskController.logger.error(null, e);
                    taskId = -1L;
                }
                taskIds.add(Long.valueOf(taskId));
            }

            // Ids are handled in entry order. An id with no stored task, or with a task that has
            // no source, is skipped, and later ids are still started.
            for (Long taskId : taskIds) {
                final UploadTask2 transferTask = transferController.taskDatabase.findById(taskId);
                if (transferTask != null) {
                    final CloudEntry source = transferTask.cloudEntry;
                    if (source != null) {
                        // The task is put in state 0 before its upload path is requested.
                        transferController.taskDatabase.updateState(0, taskId);
                        final StartUploadCallback uploadCallback = new StartUploadCallback(this, taskId, userId, source);
                        // Without an MD5, the file checksum is computed first at High priority,
                        // and UploadCallback is given the StartUploadCallback to continue with.
                        // With an MD5 already set, the upload path is requested right away.
                        if (TextUtils.isEmpty(source.md5)) {
                            FileChecksum.calculate(source.localFileUri.path, FileChecksum.Priority.High,
                                    new UploadCallback(this, source, userId, uploadCallback));
                            continue;
                        }
                        entryController.getUploadPath(source, userId, uploadCallback);
                        continue;
                    }
                }
                // Only a stored task that lacks a source is failed and reported. An id that
                // matched no stored task posts nothing. The event is posted only when failTask
                // returns true.
                if (transferTask != null && transferTask.cloudEntry == null
                        && transferController.failTask(taskId, new ClientException2(42))) {
                    EventBus.getDefault().post(new DownloadStatus(taskId, DownloadStatus.Action.onError, errorCode));
                }
                continue;
            }
            return;
        }
        if (transferType == 3) {
            for (CloudEntry cloudEntry2 : (List<CloudEntry>) cloudEntries) {
                CloudDownloadTaskController downloadController = transferController.downloadController;
                long taskId2;
                try {
                    UploadTask2 existingTask2 = null;
                    // Download tasks are matched by name plus entry id, e.g.
                    // {"name":"a.jpg","entry_id":17}. A match missing remotePath or totalSize is
                    // discarded, the same test the upload branch applies.
                    if (cloudEntry2.ossId != null && cloudEntry2.name != null) {
                        JSONObject key = new JSONObject();
                        key.put("name", cloudEntry2.name);
                        key.put("entry_id", cloudEntry2.id);
                        existingTask2 = downloadController.database.findByItemKey(key.toString());
                        if (existingTask2 == null || TextUtils.isEmpty(existingTask2.remotePath) || existingTask2.totalSize == 0) {
                            existingTask2 = null;
                        }
                    }
                    if (existingTask2 != null) {
                        taskId2 = existingTask2.id;
                    } else if (!TextUtils.isEmpty(cloudEntry2.ossId) && !cloudEntry2.isFolder()) {
                        synchronized (downloadController.taskLock) {
                            taskId2 = downloadController.insertTask(cloudEntry2, 3);
                            if (taskId2 <= 0L) {
                                taskId2 = -1L;
                            }
                        }
                    } else {
                        taskId2 = -1L;
                    }
                } catch (JSONException e) {
                    CloudDownloadTaskController.LOG.error(null, e);
                    taskId2 = -1L;
                }
                taskIds.add(Long.valueOf(taskId2));
            }
            // Unlike the upload loop, this loop returns at the first id with no stored task or no
            // source, so later ids are not started. The -1 test below is reached only if a stored
            // task was found for that id.
            for (Long taskId2 : taskIds) {
                final UploadTask2 transferTask2 = transferController.taskDatabase.findById(taskId2);
                if (transferTask2 == null || transferTask2.cloudEntry == null) {
                    if (transferTask2 != null && transferTask2.cloudEntry == null
                            && transferController.failTask(taskId2, new ClientException2(42))) {
                        EventBus.getDefault().post(new DownloadStatus(taskId2, DownloadStatus.Action.onError, errorCode));
                    }
                    return;
                }
                if (taskId2.longValue() == -1L) {
                    LOG.debug("create download task failed");
                    return;
                }
                // Each start is posted to the main thread, where startTask runs for that id.
                // Unlike uploads, the state is not reset to 0 here.
                MainThreadPoster.post(() -> transferController.startTask(3, taskId2));
            }
        }
    }

    /**
     * Returns null both when nothing is stored under storage_info and when the stored text is not
     * valid JSON. Only the second case is logged as an error.
     */
    public final Quota getSavedStorageInfo() {
        Logger2 log = CloudApiController.LOG;
        Context apiContext = entryController.context;
        String storageInfo = CloudConfig.STORE.getString(apiContext, "storage_info", null);
        if (storageInfo != null) {
            try {
                return Quota.fromJson(new JSONObject(storageInfo));
            } catch (JSONException e) {
                log.error(null, e);
                return null;
            }
        }
        log.debug("get saved cloud storage info is null");
        return null;
    }

    public final UploadToken getOrFetchValidUploadToken() throws ClientException2 {
        Logger2 log = LOG;
        log.debug("getOrFetchValidUploadToken");
        KeyValueStore store = CloudConfig.STORE;
        TrackerApplication appContext = context;
        String tokenJson = null;
        String cachedTokenJson = store.getString(appContext, "upload_token", null);
        CloudConfig.LOG.debug("Get upload token");
        UploadToken cachedToken;
        // A missing or empty cached string counts as no token.
        if (TextUtils.isEmpty(cachedTokenJson)) {
            log.debug("No upload token cached");
            cachedToken = null;
        } else {
            cachedToken = UploadToken.fromJson(cachedTokenJson);
        }
        if (cachedToken != null) {
            // A savedTime of 0 means no save time was stored. A negative elapsed, as after the
            // clock is set back, also forces a refetch. Example: saved at 1,000,000 ms, a call at
            // 4,600,000 gives elapsed 3,600,000 and reuses the token; one millisecond later it is
            // fetched again.
            long savedTime = store.getLong(appContext, "upload_token_invalid_time", 0L);
            long elapsed = System.currentTimeMillis() - savedTime;
            // A cached token is used for up to one hour after it was saved
            if (savedTime != 0L && elapsed >= 0L && elapsed <= 3600000L) {
                log.debug("Cached upload token valid, just return ");
                return cachedToken;
            }
        }
        // Fetching needs a signed-in account. Without one, the call throws code 23 before any
        // request is built.
        String userToken = getCurrentUserId();
        if (userToken == null) {
            throw new ClientException2("getOrFetchValidUploadToken failed, user not login", 23);
        }
        Context apiContext = entryController.context;
        String url = BaseCloudApi.getBaseUrl(apiContext).concat("/cloud_storage/get_token");
        UploadToken uploadToken;
        try {
            y_2 client = BaseCloudApi.getHttpClient();
            a0_2.a_2 requestBuilder = new a0_2.a_2();
            requestBuilder.f(BaseCloudApi.buildHeaders(userToken, BaseCloudApi.getSignature(null)));
            requestBuilder.j(url);
            requestBuilder.d();
            a0_2 request = requestBuilder.b();
            Logger2 apiLog = CloudDriveApi.LOG;
            apiLog.debug("getUploadToken, request:" + request);
            f0_2 response = client.a(request).execute();
            g0_2 body = response.g;
            if (body == null) {
                throw new ClientException2(7);
            }
            String responseBody = body.string();
            apiLog.debug("getUploadToken, response received");
            JSONObject object = new JSONObject(responseBody);
            // Any value other than 200 here is a failure. The code and msg fields are read from
            // the JSON, the code is passed to handleErrorCode, and then it is thrown with the
            // message. A body lacking those fields raises JSONException instead.
            if (response.d != 200) {
                int errorCode = object.getInt("code");
                String errorMessage = object.getString("msg");
                BaseCloudApi.handleErrorCode(errorCode);
                apiLog.error("Get upload token failed, errorCode : " + errorCode + ", errorMessage : " + errorMessage, null);
                throw new ClientException2(errorMessage, errorCode);
            }
            uploadToken = UploadToken.fromJson(object.getJSONObject("data").toString());
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        } catch (IOException e) {
            throw new ClientException2(21, e);
        }
        // Only a non-null token is cached. If toJson fails, the token is still returned but
        // nothing is saved, so the next call fetches again. The save time is written alongside the
        // token, so the one-hour window starts at this fetch.
        if (uploadToken != null) {
            try {
                tokenJson = String.valueOf(uploadToken.toJson());
            } catch (JSONException e) {
                log.debug("save upload token failed, e : " + e);
            }
            if (tokenJson != null) {
                CloudConfig.LOG.debug("setUploadToken");
                KeyValueStore configStore = CloudConfig.STORE;
                configStore.setString(appContext, "upload_token", tokenJson);
                configStore.setLong(appContext, "upload_token_invalid_time", System.currentTimeMillis());
            }
        }
        return uploadToken;
    }

    /**
     * Throttled by tryAcquireOperation: a refused call does nothing and reports nothing. A type
     * other than 2 or 3 still uses up the one-second slot.
     */
    public final void pauseTransfer(int transferType, long taskId) {
        if (tryAcquireOperation()) {
            Context transferContext = transferController.context;
            if (transferType == 2) {
                NorriTroServiceHelper.getInstance(transferContext).startTransferService(2, taskId, "pause");
                return;
            }
            if (transferType == 3) {
                NorriTroServiceHelper.getInstance(transferContext).startTransferService(3, taskId, "pause");
            }
        }
    }

    /**
     * Same shape and throttle as pauseTransfer, but it sends the resume action to the transfer
     * service.
     */
    public final void resumeTransfer(int transferType, long taskId) {
        if (tryAcquireOperation()) {
            Context transferContext = transferController.context;
            if (transferType == 2) {
                NorriTroServiceHelper.getInstance(transferContext).startTransferService(2, taskId, "resume");
                return;
            }
            if (transferType == 3) {
                NorriTroServiceHelper.getInstance(transferContext).startTransferService(3, taskId, "resume");
            }
        }
    }

    /**
     * The foreground service is stopped right after the background job is queued, without waiting
     * for that job to run.
     */
    public final void stopTransferService() {
        ThreadPools.backgroundExecutor.execute(new eb_2(transferController, 4));
        NorriTroServiceHelper serviceHelper = NorriTroServiceHelper.getInstance(context);
        Context serviceContext = serviceHelper.appContext;
        serviceContext.stopService(new Intent(serviceContext, NorriTroForegroundService.class));
    }

    /**
     * Returns false when throttled or for a type other than 2 or 3, and true otherwise, even if no
     * task was found. A missing upload task posts onCanceled and a missing download task posts
     * onCancelling, so listeners still get an event.
     */
    public final boolean cancelTask(int transferType, long taskId) {
        if (tryAcquireOperation()) {
            if (transferType == 2) {
                CloudUploadTaskController uploadController = transferController.uploadController;
                Logger2 logger = CloudUploadTaskController.logger;
                DebugLog.log("cancelTask:", taskId, logger);
                UploadTask2 task = uploadController.database.findById(taskId);
                if (task == null) {
                    TransferTaskController.postEvent(taskId, DownloadStatus.Action.onCanceled, null);
                } else {
                    logger.debug("cancelTask:" + task.id.longValue());
                    uploadController.uploadExecutor.cancel(task.id);
                }
            } else {
                if (transferType != 3) {
                    return false;
                }
                CloudDownloadTaskController downloadController = transferController.downloadController;
                Logger2 logger2 = CloudDownloadTaskController.LOG;
                DebugLog.log("cancelTask:", taskId, logger2);
                UploadTask2 task2 = downloadController.database.findById(taskId);
                if (task2 == null) {
                    TransferTaskController.postEvent(taskId, DownloadStatus.Action.onCancelling, null);
                } else {
                    logger2.debug("cancelTask:" + task2.id.longValue());
                    downloadController.downloadTask.cancel(task2.id);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Index 0 holds the upload count and index 1 the download count. A null or empty list counts
     * as 0.
     */
    public final int[] getTaskCounts() {
        TransferTaskDao taskDao = transferController.taskDatabase;
        ArrayList uploadTasks = taskDao.listByType(2);
        ArrayList downloadTasks = taskDao.listByType(3);
        return new int[]{CollectionUtils2.isNullOrEmpty(uploadTasks) ? 0 : uploadTasks.size(),
                !CollectionUtils2.isNullOrEmpty(downloadTasks) ? downloadTasks.size() : 0};
    }

    /**
     * The state column is matched against v_2.a(state), not against state itself. Every matching
     * row is read into a full task only to take the list size.
     */
    public final int countTasksByState(int state) {
        TransferTaskDao taskDao = transferController.taskDatabase;
        String[] selectionArgs = new String[1];
        int stateValue = v_2.a(state);
        SQLiteDatabase readableDatabase = taskDao.dbHelper.getReadableDatabase();
        ArrayList list = new ArrayList<>();
        selectionArgs[0] = String.valueOf(stateValue);
        try (Cursor cursor = readableDatabase.query("cloud_transfer", null, "state =?", selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new TransferTaskCursor(cursor).readTask());
            }
        }
        if (CollectionUtils2.isNullOrEmpty(list)) {
            return 0;
        }
        return list.size();
    }

    // True when there are transfer tasks and none of them is in state 3 or 4.
    public final boolean hasPendingTasks() {
        TransferTaskDao taskDao = transferController.taskDatabase;
        int total;
        try (Cursor cursor = taskDao.dbHelper.getReadableDatabase()
                .query("cloud_transfer", new String[]{"COUNT(*)"}, null, null, null, null, null)) {
            // An empty cursor gives a total of 0, so an empty table makes the method return false.
            total = cursor.moveToNext() ? cursor.getInt(0) : 0;
        }
        int count = taskDao.countWithStates(new int[]{3, 4});
        // Example: 5 tasks with none in state 3 or 4 gives true. 5 tasks with one in state 4 gives
        // false.
        return total > 0 && count <= 0;
    }
}
