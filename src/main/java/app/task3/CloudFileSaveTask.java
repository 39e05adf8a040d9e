/*
 * Prepares local storage for one cloud entry and then queues its transfer. It makes sure the media
 * and dated download folders exist, and binds the entry to a local path built from its size, the
 * dated folder and its name. It may also give the entry's thumbnail a local path, then starts the
 * transfer through the presenter's cloud service and posts a main-thread follow-up. If the dated
 * folder is still missing, the view's onError(null) runs on the main thread and nothing is queued.
 */
package app.task3;

import android.content.Context;
import android.text.TextUtils;

import app.ui.callback2.ScanView;
import com.applovin.impl.hb_2;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

import app.adapters.CrashReportingInitializer;
import app.cloud.transfer.CloudController;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.storage.FileLogMapper;
import app.support.StoragePaths;
import cloud.alvania.CloudEntry;
import cloud.alvania.LocalFileUri;
import crypto.util.CryptoUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class CloudFileSaveTask implements Runnable {

    public final CloudPhotoViewPresenter presenter;

    public final CloudEntry entry;

    public final Context context;

    public final String folderPath;

    public CloudFileSaveTask(CloudPhotoViewPresenter presenter,
                             CloudEntry entry,
                             Context context,
                             String folderPath) {
        this.presenter = presenter;
        this.entry = entry;
        this.context = context;
        this.folderPath = folderPath;
    }

    @Override
    public final void run() {
        String errorPrefix;
        Logger2 logger = CloudPhotoViewPresenter.LOG;
        CloudEntry entry = this.entry;
        // A null entry is only logged, and no error reaches the view in this case.
        if (entry == null) {
            logger.error("Download failed because get entry failed.", null);
            return;
        }

        // Create file catalogs first.
        Context context = this.context;
        File fileDir = new File(
                StoragePaths.getMediaFileDir(context)
        );
        // mkdir creates one level only, so the parent must already exist. A failed mkdir is logged
        // but does not stop the task, and a missing media folder never aborts it.
        if (!fileDir.exists()) {
            boolean mkdir = fileDir.mkdir();
            if (!mkdir) {
                File file = fileDir;
                errorPrefix = "Failed to mkdir:";
                FileLogMapper.logFileError(file, new StringBuilder(errorPrefix),
                        logger, null);
            }
        }
        File downloadDir = new File(
                StoragePaths.getDatedDir(context)
        );
        if (!downloadDir.exists()) {
            boolean mkdir = downloadDir.mkdir();
            if (!mkdir) {
                File file = downloadDir;
                errorPrefix = "Failed to mkdir:";
                FileLogMapper.logFileError(file, new StringBuilder(errorPrefix),
                        logger, null);
            }
        }
        // This existence check, not the mkdir result, decides whether to go on.
        if (!downloadDir.exists()) {
            logger.error("create download folder failed", null);
            MainThreadPoster.post(() -> {
                ScanView view = (ScanView) presenter.view;
                if (view != null) {
                    view.onError(null);
                }
            });
            return;
        }

        // Bind local file with cloud file.
        String generatePath = StoragePaths.getDatedDir(context);
        long entrySize = entry.size;
        String fileName = entry.name;
        LocalFileUri localFileUri = LocalFileUri.generatePath(entrySize, generatePath, fileName);
        // The entry is changed in place, so the transfer started below carries this local path.
        entry.localFileUri = localFileUri;

        // Download thumbnail if necessary.
        CloudEntry cloudThumbnail = entry.getThumbnail();
        if (cloudThumbnail != null) {
            logger.debug("need download thumbnail file");
            File thumbnailDir = new File(
                    StoragePaths.getThumbnailDir(context)
            );
            if (!thumbnailDir.exists()) {
                // Unlike the folders above, a failed mkdir here is not logged. The exists check
                // below covers that case.
                thumbnailDir.mkdir();
            }
            if (thumbnailDir.exists()) {
                long currentTimeMillis = System.currentTimeMillis();
                // The path is thumbnailDir/cloud_<entry id>_<current millis>, so entry 17 gives a
                // name like cloud_17_<millis>.
                fileName = thumbnailDir.getAbsolutePath() +
                        File.separator + "cloud_" +
                        entry.id + "_" + currentTimeMillis;
                File file = new File(fileName);
                String fileMd5 = CryptoUtils.digestFile(file);
                // The local path is assigned only when the digest is empty or differs
                // case-insensitively from the cloud thumbnail's md5. A matching digest leaves the
                // thumbnail's localFileUri unchanged.
                if (TextUtils.isEmpty(fileMd5) ||
                        !fileMd5.equalsIgnoreCase(cloudThumbnail.md5)) {
                    StringBuilder sb = CrashReportingInitializer.concat("thumbnail path :",
                            fileName,
                            ", size :");
                    long size = cloudThumbnail.size;
                    sb.append(size);
                    String finalMessage = sb.toString();
                    logger.error(finalMessage, null);
                    LocalFileUri thumbnailUri = new LocalFileUri(fileName, cloudThumbnail.size);
                    cloudThumbnail.localFileUri = thumbnailUri;
                }
            } else {
                logger.error("find thumbnail folder failed", null);
            }
        }

        // Post transfer task to transfer queue manager.
        CloudController cloudController = presenter.cloudService;
        List<CloudEntry> entries = Collections.singletonList(entry);
        // The single entry goes to startTasks in an immutable one-element list, along with the
        // constant 3 and the target folder path.
        cloudController.startTasks(3, folderPath, entries);
        // Posted to the main thread after startTasks returns.
        MainThreadPoster.post(new hb_2(presenter, 1));
    }
}
