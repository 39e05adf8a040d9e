/*
 * Prepares and starts the download of one cloud entry. It first makes sure the media directory and
 * the dated directory exist, and gives up by posting a DeferredActionRunnable with code 1 if
 * either is still missing. It then gives the entry a local path in the dated directory. If the
 * entry has a thumbnail, the thumbnail may get a local path under the thumbnail directory. Finally
 * the entry goes to CloudController.startTasks with code 3 and the account token, and a runnable
 * for the listener with code 3 is posted.
 */
package app.task3;

import android.content.Context;
import android.text.TextUtils;

import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;

import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.download.ui.DeferredActionRunnable;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.storage.FileLogMapper;
import app.support.StoragePaths;
import app.ui.callback2.DownloadItemView;
import cloud.alvania.CloudEntry;
import cloud.alvania.LocalFileUri;
import crypto.util.CryptoUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class CloudVideoFolderTask implements Runnable {
    public final CloudVideoViewPresenter presenter;
    public final Context context;
    public final CloudEntry entry;
    public final CloudAccount task;
    public final DownloadItemView listener;

    public CloudVideoFolderTask(CloudVideoViewPresenter presenter, Context context, CloudEntry entry, CloudAccount account, DownloadItemView listener) {
        this.presenter = presenter;
        this.context = context;
        this.entry = entry;
        this.task = account;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Logger2 logger = CloudVideoViewPresenter.LOG;
        Context ctx = this.context;

        // mkdir creates only the last path element, so it succeeds only when the parent exists. A
        // failure is logged, but the combined existence check further down decides the outcome.
        File mediaDir = new File(StoragePaths.getMediaFileDir(ctx));
        if (!mediaDir.exists()) {
            boolean created = mediaDir.mkdir();
            if (!created) {
                FileLogMapper.logFileError(mediaDir, new StringBuilder("Failed to mkdir:"), logger, null);
            }
        }
        File datedDir = new File(StoragePaths.getDatedDir(ctx));
        if (!datedDir.exists()) {
            boolean created = datedDir.mkdir();
            if (!created) {
                FileLogMapper.logFileError(datedDir, new StringBuilder("Failed to mkdir:"), logger, null);
            }
        }
        // Rechecked after the mkdir attempts because a directory can exist even when mkdir
        // returned false, for example when it was created between the exists call and mkdir.
        if (!datedDir.exists() || !mediaDir.exists()) {
            logger.error("create download folder failed", null);
            MainThreadPoster.post(new DeferredActionRunnable(this.presenter, 1));
            return;
        }
        String targetDir = StoragePaths.getDatedDir(ctx);
        CloudEntry e = this.entry;
        // Stores the target on the entry itself before the entry is passed to startTasks, so the
        // path is decided here and not by the transfer code.
        e.localFileUri = LocalFileUri.generatePath(e.size, targetDir, e.name);

        CloudEntry thumbEntry = e.getThumbnail();
        if (thumbEntry != null) {
            logger.debug("need download thumbnail file");
            File thumbDir = new File(StoragePaths.getThumbnailDir(ctx));
            if (!thumbDir.exists()) {
                // A failure here is not logged on its own; the existence check right after it
                // reports it.
                thumbDir.mkdir();
            }
            if (!thumbDir.exists()) {
                logger.error("find thumbnail folder failed", null);
            } else {
                String thumbDirPath = thumbDir.getAbsolutePath();
                long ts = System.currentTimeMillis();
                // Combines the entry id and the current time in milliseconds, as in
                // cloud_42_<millis> for id 42, so each run builds a new file name.
                String thumbPath = thumbDirPath + File.separator + "cloud_" + e.id + "_" + ts;
                String thumbMd5 = CryptoUtils.digestFile(new File(thumbPath));
                // The thumbnail is downloaded unless a local file with the same md5 is present
                if (TextUtils.isEmpty(thumbMd5) || !thumbMd5.equalsIgnoreCase(thumbEntry.md5)) {
                    String msg = concatStrings("thumbnail path :", thumbPath, ", size :");
                    StringBuilder sb = new StringBuilder(msg);
                    sb.append(thumbEntry.size);
                    String line = sb.toString();
                    logger.error(line, null);
                    // Only in this case does the thumbnail get a localFileUri, built from the
                    // timestamped path and the thumbnail's size. Otherwise it keeps whatever it
                    // had before.
                    thumbEntry.localFileUri = new LocalFileUri(thumbPath, thumbEntry.size);
                }
            }
        }
        CloudController controller = this.presenter.cloudService;
        // startTasks takes a list, so the single entry is wrapped in an immutable one-element
        // list.
        List list = Collections.singletonList(this.entry);
        controller.startTasks(3, this.task.token, list);
        MainThreadPoster.post(new com.applovin.mediation.nativeAds.adPlacer.b_2(this.listener, 3));
    }

    /**
     * Joins three strings in order, so ("a", "b", "c") gives "abc".
     */
    private static String concatStrings(String s0, String s1, String s2) {
        StringBuilder sb = new StringBuilder(s0);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }
}
