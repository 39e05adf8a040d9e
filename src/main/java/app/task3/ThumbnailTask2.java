/*
 * Resolves a cloud photo either from a local download task with the same md5 or from the cloud. If
 * a task matches and has no local path, a JPEG thumbnail is built from its file path and saved in
 * the thumbnail folder. On a successful save the task is updated with that path, and
 * CursorRunnable(presenter, 5) is then posted to the main thread. With no match or an empty md5,
 * it asks the cloud service for fileId's details using the account token, unless getAccountInfo
 * returns null.
 */
package app.task3;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;
import com.drasavik.main.ui.presenter.PhotoUrlCallback;

import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.support.StoragePaths;
import app.task.CursorRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ThumbnailTask2 implements Runnable {

    public final CloudPhotoViewPresenter presenter;

    public final String fileMd5;

    public final Context context;

    public final long fileId;

    public ThumbnailTask2(CloudPhotoViewPresenter presenter, String fileMd5,
                          Context context, long fileId) {
        this.presenter = presenter;
        this.fileMd5 = fileMd5;
        this.context = context;
        this.fileId = fileId;
    }

    @Override
    public final void run() {
        Logger2 logger = CloudPhotoViewPresenter.LOG;
        String realMd5 = fileMd5;
        if (!TextUtils.isEmpty(realMd5)) {
            DownloadManager2 downloadManager = DownloadManager2.getInstance();
            DownloadTaskData taskData = downloadManager.findTaskByMd5(realMd5);
            if (taskData != null) {
                long taskId = taskData.taskId;
                // A thumbnail is made only when localPath is empty; a task that has a local path
                // goes straight to the post below.
                if (TextUtils.isEmpty(taskData.localPath)) {
                    String oldPath = taskData.filePath;
                    long startTime = taskData.startTime;
                    String thumbnailPath = null;
                    try {
                        Bitmap bitmap = MediaThumbs.createThumbnail(oldPath);
                        if (bitmap == null) {
                            logger.error("get thumbnail bitmap failed", null);
                        } else {
                            String thumbnailDir = StoragePaths.getThumbnailDir(context);
                            File dir = new File(thumbnailDir);
                            // mkdirs creates missing parents too. If creation fails, it is logged
                            // and no path is stored.
                            if (!dir.exists() && !dir.mkdirs()) {
                                logger.error("get or save thumbnail failed", null);
                            } else {
                                // The name is <taskId>_<startTime> with no extension, so task 8
                                // with start time 1234 gives thumbnailDir/8_1234.
                                String savePicPath = thumbnailDir + File.separator
                                        + taskId + "_" + startTime;
                                File saveFile = new File(savePicPath);
                                FileOutputStream fos = new FileOutputStream(saveFile);
                                // Quality 100 is the highest JPEG quality setting.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();
                                thumbnailPath = saveFile.getPath();
                            }
                        }
                    } catch (IOException e) {
                        logger.error("get or save thumbnail failed", e);
                    }
                    // thumbnailPath stays null on every failure above, so the task record changes
                    // only after a successful write.
                    if (!TextUtils.isEmpty(thumbnailPath)) {
                        downloadManager.updateThumbnailPath(taskId, thumbnailPath);
                    }
                }
                // Posted whether or not a thumbnail was made, and the return skips the cloud
                // lookup.
                MainThreadPoster.post(new CursorRunnable(presenter, 5));
                return;
            }
        } else {
            logger.debug("cloud file md5 get failed");
        }
        CloudAccount cloudAccountInfo = presenter.accountManager.getAccountInfo();
        // Without account info the cloud lookup is skipped and nothing is reported.
        if (cloudAccountInfo == null) {
            return;
        }
        CloudController cloudController = presenter.cloudService;
        String userId = cloudAccountInfo.token;
        PhotoUrlCallback callback =
                new PhotoUrlCallback(
                        presenter, context, cloudAccountInfo);
        cloudController.getEntryDetails(this.fileId, userId, callback);
    }
}
