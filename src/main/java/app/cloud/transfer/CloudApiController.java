/*
 * Fetches, creates and renames cloud entries, and stores quota figures for the cloud drive.
 * fetchAllEntries runs on the calling thread: it pulls one page at a time through CloudEntryApi,
 * retries each page with backoff, and gathers the pages into one CloudEntryList. getUploadPath,
 * createEntry and renameEntry each wrap their arguments in a Runnable task and hand it to the
 * static four-thread pool that all instances share. The tasks run the blocking API calls there,
 * deliver results through MainThreadPoster, and read the application Context kept in the context
 * field.
 */
package app.cloud.transfer;

import android.content.Context;

import app.adapters.LogBuilderHelper;
import app.log.Logger2;
import app.log.ProgressCallback;
import app.log.TrackerApplication;
import cloud.CloudConfig;
import cloud.CloudEntryApi;
import cloud.alvania.CloudEntry;
import cloud.alvania.CloudEntryList;
import cloud.alvania.PagedEntries;
import cloud.alvania.Quota;
import cloud.alvania.ResultCallback2;
import com.drasavik.main.ui.presenter.RenameCallback;
import debug.DebugLog;
import com.google.android.gms.internal.ads.p_2;
import errors.ClientException2;
import app.adapters.LogBuilderHelper;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudApiController {
    public static final Logger2 LOG;
    /**
     * Core and maximum size are both 4, so the zero keep-alive never retires threads. The
     * LinkedBlockingQueue has no bound, so DiscardOldestPolicy only acts once the pool is shut
     * down, and then it drops submitted tasks without error.
     */
    public static final ThreadPoolExecutor executor;

    /**
     * Taken from getApplicationContext, so tasks that hold this controller on the static pool
     * refer to the application-wide context, not to a screen.
     */
    public final Context context;

    static {
        LOG = new Logger2("CloudApiController");
        executor = new ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public CloudApiController(TrackerApplication application) {
        context = application.getApplicationContext();
    }


    /**
     * Blocks until every page is fetched or an error is final; FetchEntryListTask calls it from
     * the pool. If a progress listener is given, it gets the running total after each page, with 0
     * as its second argument. A failed page that is not retried leaves pagedEntries null, so the
     * null branch below rethrows that error. A page with null entries and no error raises code 10
     * instead.
     */
    public final CloudEntryList fetchAllEntries(long parentId, String name, int pageSize, ProgressCallback progressListener) throws ClientException2 {
        ArrayList<CloudEntry> entryItems = new ArrayList<>();

        //获取分页开始点，默认从0开始
        long nextCursor = 0;
        //失败开始重试次数
        int tryTimes = 0;

        while(true){
            ClientException2 exception = null;
            PagedEntries pagedEntries=null;
            try {
                LOG.debug("fetchAllEntries, downloaded entryItems count:"+entryItems.size()+", retryTimes:" + tryTimes);
                pagedEntries = CloudEntryApi.getEntryPage(context, nextCursor, parentId, name, pageSize);
            } catch (ClientException2 e) {
                LOG.error("Failed to fetch all entries",e);
                // Error 21 is retried up to 5 times, sleeping 1, 2, 4, 8 and 16 seconds
                if (e.getErrorCode() == 21 && tryTimes < 5) {
                    int sleepSeconds = (int) Math.pow(2.0, tryTimes);
                    StringBuilder builder = p_2.c(sleepSeconds, "IO Exception, sleep ",
                            " seconds and retry, retryTimes:");
                    tryTimes++;
                    LogBuilderHelper.appendAndLog(builder, String.valueOf(tryTimes), LOG);
                    try {
                        Thread.sleep(sleepSeconds * 1000L);
                    } catch (InterruptedException interruptedException) {
                        LOG.error(null, interruptedException);
                    }
                    continue;
                }
                LOG.error(null, e);
                exception = e;
            }
            if(pagedEntries!= null && pagedEntries.entries!= null){
                entryItems.addAll(pagedEntries.entries);
                LOG.debug("updateProgress = "+entryItems.size()+ " "+0);
                if (progressListener != null) {
                    progressListener.onProgress(entryItems.size(), 0);
                }
            } else {
                LOG.error("entry items page result format is invalid", null);
                if(exception != null){
                    throw exception;
                }else {
                    throw new ClientException2("entry items page result format is invalid", 10);
                }
            }

            // The next request's cursor is the page's totalCount. For example, a first page that
            // reports totalCount 0 ends the loop at once, returning just that page's entries.
            nextCursor = pagedEntries.totalCount;
            DebugLog.logWithValue("nextCursor = ",nextCursor,LOG);

            //检查是否结束，如果没有文件了，分页获取完成退出
            if(nextCursor == 0){
                CloudEntryList cloudEntryList = new CloudEntryList();
                cloudEntryList.entries = entryItems;
                return cloudEntryList;
            }
            // Each page gets its own retries
            tryTimes = 0;
        }
    }

    /**
     * Returns at once, and the callback fires later from GetUploadPathTask; entry must be non-null
     * because its name is read for the log line.
     */
    public final void getUploadPath(CloudEntry entry, String name, ResultCallback2<CloudEntry> callback) {
        LogBuilderHelper.appendAndLog(new StringBuilder("==> get upload path, file name :"), entry.name, LOG);
        GetUploadPathTask task = new GetUploadPathTask(this, entry, name, callback);
        executor.submit(task);
    }
    public final void createEntry(CloudEntry entry, String userId, ResultCallback2<CloudEntry> callback) {
        LOG.info("==> create entry");
        executor.submit(new CreateEntryTask(this, entry, userId, callback));
    }

    /**
     * userId fills RenameEntryTask's name slot, which that task passes to
     * CloudEntryApi.renameEntry ahead of the entry id.
     */
    public final void renameEntry(long entryId, String newName, String userId, RenameCallback callback) {
        LOG.info("==> rename entry");
        executor.submit(new RenameEntryTask(this, entryId, userId, newName, callback));
    }

    /**
     * Writes the quota as a JSON string with free_size, used_size and total_size under the
     * storage_info key. If building the JSON throws, nothing is written and any earlier stored
     * value stays.
     */
    public final void saveStorageInfo(Quota quota) {
        final Logger2 logger = LOG;
        String message;
        try {
            JSONObject object = new JSONObject();
            object.put("free_size", quota.freeSize);
            object.put("used_size", quota.usedSize);
            object.put("total_size", quota.totalSize);
            message = String.valueOf(object);
        } catch (JSONException e) {
            logger.debug("save cloud storage info failed, e : " + e);
            message = null;
        }
        if(message != null) {
            CloudConfig.STORE.putString(context, "storage_info", message);
            logger.debug("storage info saved:" + message);
        }
    }

}
