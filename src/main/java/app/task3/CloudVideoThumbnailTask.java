/*
 * Resolves a cloud video either from a matching local download or from the cloud service. With a
 * non-empty md5 it asks DownloadManager2 for a download task with that md5. If one exists, it
 * makes sure that task has a thumbnail, posts a runnable with code 2 carrying the presenter and
 * the task, and stops. With no md5, or no matching task, it asks CloudController for the entry
 * details by id and account token, and a VideoUrlCallback receives the reply.
 */
package app.task3;

import com.drasavik.main.ui.presenter.VideoUrlCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;


import app.deviceinfo.CloudAccount;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.cloud.transfer.CloudController;
import app.support.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CloudVideoThumbnailTask implements Runnable {
    public final CloudVideoViewPresenter presenter;
    public final String md5;
    public final Context context;
    public final long id;
    public final CloudAccount task;

    public CloudVideoThumbnailTask(CloudVideoViewPresenter presenter, String currentMd5, Context context, long taskId, CloudAccount taskKey) {
        this.presenter = presenter;
        this.md5 = currentMd5;
        this.context = context;
        this.id = taskId;
        this.task = taskKey;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        Logger2 logger = CloudVideoViewPresenter.LOG;
        String md5 = this.md5;
        boolean empty = TextUtils.isEmpty(md5);
        CloudVideoViewPresenter presenter = this.presenter;
        if (!empty) {
            DownloadManager2 manager = DownloadManager2.getInstance();
            DownloadTaskData existing = manager.findTaskByMd5(md5);
            if (existing != null) {
                long taskId = existing.taskId;
                // A thumbnail is generated only when the task has no localPath yet. Otherwise the
                // existing one is kept and the post below happens straight away.
                if (TextUtils.isEmpty(existing.localPath)) {
                    String srcPath = existing.filePath;
                    long startTime = existing.startTime;
                    String saved = null;
                    try {
                        Bitmap bmp = MediaThumbs.createThumbnail(srcPath);
                        if (bmp != null) {
                            String thumbDir = StoragePaths.getThumbnailDir(ctx);
                            File folder = new File(thumbDir);
                            if (folder.exists() || folder.mkdirs()) {
                                // Names the file from the task id and start time, so task 7
                                // started at 1234 gives <thumbDir>/7_1234. A rerun for the same
                                // task writes to the same file.
                                String outPath = thumbDir + File.separator + taskId + "_" + startTime;
                                File outFile = new File(outPath);
                                FileOutputStream fos = new FileOutputStream(outFile);
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                // An IOException from opening or closing the stream jumps to the
                                // catch with saved still null, so no path is recorded.
                                fos.close();
                                saved = outFile.getPath();
                            } else {
                                logger.error("get or save thumbnail failed", null);
                            }
                        } else {
                            logger.error("get thumbnail bitmap failed", null);
                        }
                    } catch (IOException e) {
                        logger.error("get or save thumbnail failed", e);
                    }
                    // Only a file that was written successfully updates the task. Any failure
                    // above still falls through to the post.
                    if (!TextUtils.isEmpty(saved)) {
                        manager.updateThumbnailPath(taskId, saved);
                    }
                }
                MainThreadPoster.post(new com.mbridge.msdk.config.dynamic.utils.image.f_2(2, presenter, existing));
                return;
            }
        } else {
            // A missing md5 skips the local lookup and goes straight to the cloud request below.
            logger.debug("cloud file md5 is null");
        }

        CloudController svc = presenter.cloudService;
        CloudAccount task = this.task;
        String userId = task.token;
        VideoUrlCallback cb = new VideoUrlCallback(presenter, task);
        svc.getEntryDetails(this.id, userId, cb);
    }
}
