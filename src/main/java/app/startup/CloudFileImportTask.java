/*
 * Checks a downloaded cloud file on disk and then either links it to an existing download task or
 * imports it as new tasks, reporting the outcome to a CompleteCallback. run computes the local
 * file's MD5 and accepts the file when the cloud MD5 is empty or equal ignoring case. A match
 * against an existing task by MD5 ends with onSuccess(null); otherwise an
 * ImportFilesWithCallbackTask is queued on the download manager's executor. A missing file, an
 * empty digest or an MD5 mismatch ends with onFailure(null).
 */
package app.startup;

import android.text.TextUtils;

import app.clouddownload.CompleteCallback;
import app.download3.DownloadManager2;
import app.download3.ImportFilesWithCallbackTask;
import app.support.StoragePaths;

import cloud.alvania.CloudEntry;

import com.drasavik.main.business.download.model.DownloadTaskData;

import crypto.util.CryptoUtils;

import java.io.File;
import java.util.ArrayList;

public final class CloudFileImportTask implements Runnable {

    public final AppDelegateRef delegate;

    // 本地文件存储路径
    public final String localPath;

    // 下载文件的URL
    public final String sourceUrl;

    /**
     * Passed on to DownloadTaskParams when new tasks are imported.
     */
    public final CloudEntry taskListener;

    public final CompleteCallback listener;

    // 从云端获取的文件MD5
    public final String cloudMd5;

    // 可能包含的多个下载任务
    public final ArrayList pendingTasks;

    public CloudFileImportTask(AppDelegateRef delegate,
                               String localPath,
                               CompleteCallback listener,
                               String cloudMd5,
                               String sourceUrl,
                               ArrayList pendingTasks,
                               CloudEntry taskListener) {
        this.delegate = delegate;
        this.localPath = localPath;
        this.listener = listener;
        this.cloudMd5 = cloudMd5;
        this.sourceUrl = sourceUrl;
        this.pendingTasks = pendingTasks;
        this.taskListener = taskListener;
    }

    @Override
    public final void run() {
        // Throws NullPointerException at once if delegate is null, before the file is touched.
        delegate.getClass();

        String localMd5 = null;
        File sourceFile = new File(localPath);
        boolean isExist = sourceFile.exists();
        if (isExist) {
            localMd5 = CryptoUtils.digestFile(sourceFile);
        }

        if (isExist && !TextUtils.isEmpty(localMd5)) {
            // An empty cloud MD5 skips verification; otherwise case is ignored, so an upper-case
            // cloud digest matches a lower-case local one.
            if (TextUtils.isEmpty(cloudMd5) || cloudMd5.equalsIgnoreCase(localMd5)) {
                DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
                DownloadTaskData taskData = downloadManager2.findTaskByMd5(localMd5);
                if (taskData != null) {
                    CommonAppDelegate.LOG.debug("download task is exist");
                    // The stored URL is replaced only when the existing task has no local path and
                    // a non-empty source URL was supplied.
                    if (TextUtils.isEmpty(taskData.localPath) && !TextUtils.isEmpty(sourceUrl)) {
                        downloadManager2.updateUrl(taskData.taskId, sourceUrl);
                    }
                    listener.onSuccess(null);
                } else {
                    // Create new download task
                    CommonAppDelegate.LOG.debug("need create download task");
                    // The listener reaches the import task only through this adapter.
                    TaskListenerAdapter adapter = new TaskListenerAdapter(listener);
                    DownloadTaskParams params = new DownloadTaskParams(sourceUrl, downloadManager2, taskListener, localMd5);
                    if (pendingTasks.size() == 0) {
                        DownloadManager2.logger.error("saveTask error", null);
                    } else {
                        // Imported files go into a dated directory under the manager's context,
                        // which is created first if it does not exist.
                        String dir = StoragePaths.getDatedDir(downloadManager2.context);
                        File fileDir = new File(dir);
                        if (!fileDir.exists())//创建文件夹
                        {
                            fileDir.mkdirs();
                        }

                        ImportFilesWithCallbackTask task = new ImportFilesWithCallbackTask(downloadManager2, pendingTasks, dir, adapter, params);
                        downloadManager2.executor.execute(task);
                    }
                }
                // Returning here keeps the accepted-file paths from reaching onFailure below.
                return;
            } else {
                CommonAppDelegate.LOG.error("local file MD5 mismatch with cloud MD5", null);
            }
        } else {
            CommonAppDelegate.LOG.error("download failed, local file is null", null);
        }

        listener.onFailure(null);
    }
}
