/*
 * Prepares one cloud file for download on a background thread. It first finds the entry with the
 * given id in the presenter's file list under its lock. If a download task with the same md5
 * already exists, it may render and store a JPEG thumbnail for that task, then posts the task back
 * to the main thread. Otherwise it fetches the entry's details from the cloud manager with the
 * current account token. A missing entry or a missing account is reported by posting to the main
 * thread.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.deviceinfo.CloudAccount;
import app.dispatch.DelayedActionRunnable;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.support.StoragePaths;
import cloud.alvania.CloudEntry;
import notices.DownloadFailedNotice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class CloudThumbnailDownloader implements Runnable {
    public final CloudDrivePresenter presenter;
    public final long fileId;
    public final Context context;

    public CloudThumbnailDownloader(CloudDrivePresenter presenter, long fileId, Context context) {
        this.presenter = presenter;
        this.fileId = fileId;
        this.context = context;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenter;
        long id = this.fileId;
        Context context = this.context;
        String thumbnailPath;
        CloudEntry cloudFile;  // cloud file
        synchronized (presenter.lock) {
            ArrayList fileList = presenter.fileList;
            int listSize = fileList.size();
            int listIndex = 0;  // list index
            // The do-while scans fileList in order. It stops on the entry whose id matches, or,
            // past the last element or on an empty list, with cloudFile null. For ids 5 and 9 and
            // a target of 9, it reads index 0, then index 1, and stops.
            do {
                // Resetting here leaves thumbnailPath null after the search, so it becomes
                // non-null only when a thumbnail file is written below.
                thumbnailPath = null;
                if (listIndex >= listSize) {
                    cloudFile = null;
                    break;
                }
                Object element = fileList.get(listIndex);
                listIndex++;
                cloudFile = (CloudEntry) element;
            } while (cloudFile.id != id);
        }
        if (cloudFile == null) {
            CloudDrivePresenter.LOG.error("can not download empty file", null);
            MainThreadPoster.post(new DownloadFailedNotice(presenter, 1));
            return;
        }
        String md5 = cloudFile.md5;
        if (!TextUtils.isEmpty(md5)) {
            DownloadTaskData downloadTask = presenter.purchaseManager.findTaskByMd5(md5);
            // A matching task means no cloud request follows. The task is posted to the main
            // thread whether or not a thumbnail was made.
            if (downloadTask != null) {
                long taskId = downloadTask.taskId;
                // A thumbnail is rendered only when the task's localPath is empty.
                if (TextUtils.isEmpty(downloadTask.localPath)) {
                    String filePath = downloadTask.filePath;  // file path
                    // fileSize holds the task's startTime, which becomes part of the thumbnail
                    // file name; taskId 42 and startTime 1000 give the file dir/42_1000.
                    long fileSize = downloadTask.startTime;
                    Logger2 logger = CloudDrivePresenter.LOG;
                    try {
                        Bitmap bitmap = MediaThumbs.createThumbnail(filePath);
                        if (bitmap == null) {
                            logger.error("get thumbnail bitmap failed", null);
                        } else {
                            String dir = StoragePaths.getThumbnailDir(context);
                            File thumbFile = new File(dir);  // folder
                            // A missing thumbnail folder is created first; if creation fails,
                            // nothing is written and thumbnailPath stays null.
                            if (!thumbFile.exists() && !thumbFile.mkdirs()) {
                                logger.error("get or save thumbnail failed", null);
                            } else {
                                String outputPath = dir + File.separator + taskId + '_' + fileSize;  // output path
                                File outputFile = new File(outputPath);  // output file
                                FileOutputStream outputStream = new FileOutputStream(outputFile);  // output stream
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                                thumbnailPath = outputFile.getPath();
                            }
                        }
                    } catch (IOException ioe) {
                        // An IOException from opening, writing or closing the file is only logged,
                        // and thumbnailPath stays null, so the task is not updated.
                        logger.error("get or save thumbnail failed", ioe);
                    }
                    // The task's stored thumbnail path changes only when a file was actually
                    // written.
                    if (!TextUtils.isEmpty(thumbnailPath)) {
                        presenter.purchaseManager.updateThumbnailPath(taskId, thumbnailPath);
                    }
                }
                MainThreadPoster.post(new CloseTargetCoroutine(0, presenter, downloadTask));
                return;
            }
        } else {
            CloudDrivePresenter.LOG.debug("cloud file md5 get failed");
        }
        // Reached when the md5 is empty or no download task has it; the entry is fetched from the
        // cloud and DownloadCallback continues the work.
        CloudAccount cloudAccount = presenter.accountManager.getAccountInfo();  // cloud account
        if (cloudAccount == null) {
            MainThreadPoster.post(new DelayedActionRunnable(presenter, 1));
            return;
        }
        presenter.cloudManager.getEntryDetails(id, cloudAccount.token, new DownloadCallback(presenter, context, cloudAccount));
    }
}
