/*
 * Copies a list of files into a folder derived from folderName and registers each copy as a
 * download entry, leaving the sources in place. Progress is posted to the callbacks on the main
 * thread after every chunk. After each insert the new record gets the url, web_url and md5 taken
 * from taskInfo, and the cached DownloadTaskData is updated when the web_url row write succeeds.
 * An ImportResultTask with the success count and the total is posted at the end.
 */
package app.download3;

import android.content.ContentValues;
import android.text.TextUtils;

import app.util.StringUtils;
import app.download.database.DownloadTaskCache;
import app.download.database.DownloadTaskDao;
import app.log.MainThreadPoster;
import app.startup.DownloadTaskParams;
import app.startup.TaskListenerAdapter;
import app.util.AppUtils;
import app.util.FileUtils;

import cloud.alvania.CloudEntry;

import com.applovin.impl.x9_2;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class ImportFilesWithCallbackTask implements Runnable {

    public final DownloadManager2 manager;
    public final ArrayList files;
    public final String folderName;
    public final TaskListenerAdapter callbacks;
    public final DownloadTaskParams taskInfo;

    public ImportFilesWithCallbackTask(DownloadManager2 manager, ArrayList files, String folderName, TaskListenerAdapter callbacks, DownloadTaskParams taskInfo) {
        this.manager = manager;
        this.files = files;
        this.folderName = folderName;
        this.callbacks = callbacks;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void run() {
        FileInputStream input;
        OutputStream output;

        DownloadManager2 manager = this.manager;
        ArrayList files = this.files;
        String folderName = this.folderName;
        TaskListenerAdapter callbacks = this.callbacks;
        // taskInfo must carry a non-null config, because its webUrl is read for every copied file.
        DownloadTaskParams MIME = this.taskInfo;

        int totalFiles = files.size();
        long totalSize = 0;

        for (int i = 0; i < files.size(); i++) {
            String sPath = (String) files.get(i);
            // A null path aborts the run before any copy, and the callbacks never receive a
            // result.
            if (sPath == null) {
                return;
            }
            totalSize += new File(sPath).length();
        }
        long currentSize = 0;

        int successCount = 0;
        for (int i = 0; i < files.size(); i++) {
            String sPath = (String) files.get(i);
            File sourceFile = new File(sPath);
            String name = sourceFile.getName();

            // The target is f_2.d(folderName), a separator and the source name, then passed
            // through ensureUniqueFile.
            String targetPath = StringUtils.join(com.google.android.gms.internal.ads.f_2.d(folderName), File.separator, name);
            File destFile = new File(targetPath);
            destFile = FileUtils.ensureUniqueFile(destFile);

            try {
                input = new FileInputStream(sourceFile);
            } catch (IOException e) {
                DownloadManager2.logger.error(null, e);
                // A source that cannot be opened ends the run; files after it are not imported and
                // no result is posted.
                return;
            }

            // Files with an empty name are closed and skipped without counting toward
            // successCount.
            if (TextUtils.isEmpty(name)) {
                try {
                    input.close();
                } catch (IOException e) {
                    DownloadManager2.logger.error(null, e);
                }
            } else {
                try {
                    output = new FileOutputStream(destFile.getAbsolutePath());
                } catch (IOException e) {
                    DownloadManager2.logger.error(null, e);
                    try {
                        input.close();
                    } catch (IOException fe) {
                        DownloadManager2.logger.error(null, fe);
                    }
                    return;
                }

                try {
                    byte[] buffer = new byte[8192];
                    input.available();
                    long writtenSize = 0;

                    while (true) {
                        int bytesRead = input.read(buffer);
                        if (bytesRead == -1) {
                            break;
                        }
                        output.write(buffer, 0, bytesRead);

                        // With files of 10000 and 5000 bytes, the second file's single post
                        // carries writtenSize 5000, currentSize 10000 and totalSize 15000.
                        writtenSize += bytesRead;
                        // Report copy progress
                        MainThreadPoster.postToMainThread(
                                new x9_2(callbacks, i, totalFiles, writtenSize, currentSize, totalSize));
                    }

                    successCount++;
                } catch (IOException e) {
                    DownloadManager2.logger.error(null, e);
                    // On a read or write error both streams are closed by finally, the partial
                    // copy stays, and the run ends without a result.
                    return;
                } finally {
                    try {
                        input.close();
                    } catch (IOException fe) {
                        DownloadManager2.logger.error(null, fe);
                    }
                    try {
                        output.close();
                    } catch (IOException fe) {
                        DownloadManager2.logger.error(null, fe);
                    }
                }

                // Data transfer complete. Register the newly copied file into the internal database
                DownloadEntryData fileData = new DownloadEntryData();
                fileData.name = name;
                fileData.localPath = destFile.getAbsolutePath();
                fileData.md5 = FileUtils.computeMd5(sPath);
                fileData.localUri = AppUtils.getFileUri(manager.appContext, sourceFile).toString();
                fileData.size = sourceFile.length();

                // Unlike ImportFilesTask, the source is kept and no media scan runs, so
                // currentSize can add the source's length afterwards.
                long taskId = manager.insertEntry(fileData);

                if (!destFile.getAbsolutePath().equalsIgnoreCase(fileData.localPath)) {
                    if (destFile.renameTo(new File(fileData.localPath))) {
                        DownloadManager2.logger.error("File renamed successfully.", null);
                    } else {
                        DownloadManager2.logger.error("File renaming failed.", null);
                    }
                }

                fileData.localPath = destFile.getAbsolutePath();
                if (taskId != -1L) {
                    manager.tracker.markInserted(taskId);
                }

                currentSize += sourceFile.length();

                String sourceUrl = MIME.url;
                DownloadManager2 downloadDownloadManagerImpl = MIME.manager;
                // config is the CloudEntry whose webUrl is copied into the task row.
                CloudEntry entryFile = MIME.config;
                String Mi_D5 = MIME.md5;

                // An empty url leaves the stored url as it is.
                if (!TextUtils.isEmpty(sourceUrl)) {
                    downloadDownloadManagerImpl.updateUrl(taskId, sourceUrl);
                }

                if (!TextUtils.isEmpty(entryFile.webUrl)) {
                    String webUrl = entryFile.webUrl;
                    DownloadTaskDao dao = downloadDownloadManagerImpl.taskDao;
                    ContentValues cv = new ContentValues();
                    cv.put("web_url", webUrl);
                    // web_url is written straight to the download_task table by row id rather than
                    // through a DAO method.
                    int row = dao.database.getWritableDatabase().update("download_task", cv, "_id=?", new String[]{String.valueOf(taskId)});
                    if (row > 0) {
                        DownloadTaskCache cache = dao.cache;
                        // The cached entry is changed under the cache lock, and only when the row
                        // update touched at least one row, keeping the cache and the table in
                        // step.
                        synchronized (cache) {
                            DownloadTaskData cached = dao.cache.get(taskId);
                            if (cached != null) {
                                cached.directory = webUrl;
                            }
                        }
                    }
                }

                // The md5 from taskInfo is written for every imported file, so all files in one
                // run get the same value.
                downloadDownloadManagerImpl.taskDao.updateMd5(taskId, Mi_D5);

            }
        }

        // Reached only if no early return happened; ImportResultTask reports success when at least
        // one file was copied.
        MainThreadPoster.postToMainThread(new ImportResultTask(callbacks, successCount, totalFiles));
    }
}
