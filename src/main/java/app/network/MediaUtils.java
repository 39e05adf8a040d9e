/*
 * Media helpers for downloaded files. They copy one track's samples from a MediaExtractor into a
 * MediaMuxer up to a time limit, find a track by MIME prefix, rename a download task's file and
 * its database record, share files, and show the delete and sync-to-album dialogs. The rename
 * updates the task record only after the file itself has been renamed, so the record never points
 * at a file name that was not applied.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;
import app.download.ui.SyncToAlbumConfirmDialog;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.ui.dialog.DeleteTaskDialog;
import app.util.FileUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class MediaUtils {

    public static final Logger2 LOG = Logger2.forClass(MediaUtils.class);

    @SuppressLint("WrongConstant")
    public static void copyTrackUntil(MediaExtractor extractor, MediaMuxer muxer, int extractorIndex, int muxerTrackIndex, long endTimeUs) {
        // Each sample is read whole into this 1 MiB buffer, which is reused for every sample.
        final ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // Reading starts at the extractor's current position. The caller must already have added
        // the muxer track and started the muxer before samples are written.
        extractor.selectTrack(extractorIndex);

        while (true) {
            final int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }

            final long presentationTimeUs = extractor.getSampleTime();
            // The end time is inclusive: with endTimeUs 5,000,000, a sample at 5,000,000 is
            // written and the first later sample stops the copy.
            if (presentationTimeUs > endTimeUs) {
                break;
            }

            // Samples with a negative timestamp are not written, but the extractor still advances
            // past them, so the loop cannot stall on them.
            if (presentationTimeUs >= 0) {
                bufferInfo.size = size;
                bufferInfo.flags = extractor.getSampleFlags();
                bufferInfo.presentationTimeUs = presentationTimeUs;
                muxer.writeSampleData(muxerTrackIndex, buffer, bufferInfo);
            }
            extractor.advance();
        }

        // Unselecting the track leaves the extractor ready to copy another track on the next call.
        extractor.unselectTrack(extractorIndex);
    }

    public static void renameDownloadTask(Context context, long taskId, String name, RenameCallback renameCallback) {
        // A null context returns without calling either callback method.
        if (context == null) {
            return;
        }

        DownloadManager2 instance = DownloadManager2.getInstance();
        DownloadTaskData task = instance.taskDao.getById(taskId);
        if (task.filePath == null) {
            renameCallback.onRenameFailed();
            return;
        }
        File oldFile = new File(task.filePath);

        String extension = FileUtils.getExtension(task.filePath);
        // The new name keeps the old extension: renaming /dl/clip.mp4 to trip gives /dl/trip.mp4.
        // When the path has no extension, the task's videoName is used after the dot instead.
        String newFileName = name + '.' + (extension == null ?
                task.videoName :
                extension);
        File newFile = new File(oldFile.getParentFile() + File.separator + newFileName);
        // An existing target or a failed rename stops before the database is touched, so the task
        // record keeps pointing at the old file.
        if (newFile.getAbsoluteFile().exists() || !oldFile.renameTo(newFile)) {
            renameCallback.onRenameFailed();
            return;
        }

        // Both the display name and the stored local path are updated, so later lookups by task id
        // find the renamed file.
        instance.updateName(taskId, newFileName);
        String newFileAbsPath = newFile.getAbsolutePath();
        instance.taskDao.updateLocalPath(taskId, newFileAbsPath);

        renameCallback.onRenameSuccess();
    }

    /**
     * 获取媒体文件中某一指定类型轨道的索引值
     * 
     * @param extractor  媒体文件提取器
     * @param firstPart MIME 类型前缀
     * @return  该类型的索引值，若不存在该类型，返回-1
     */
    public static int findTrackIndex(MediaExtractor extractor, String firstPart) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat mediaFormat = extractor.getTrackFormat(i);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            // Tracks are checked in index order and the first match wins; for example, the prefix
            // video/ matches video/avc.
            if ((mime != null) && (mime.startsWith(firstPart))) {
                return i;
            }
        }
        return -1;
    }

    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        // A null context or an empty list returns without starting anything.
        if (context == null || uris.size() == 0) return;

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type lets any app that accepts multiple streams appear in the chooser.
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    public static void showDeleteDownloadingDialog(Fragment fragment, FragmentResultListener listener) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }

        DeleteTaskDialog dialogFragment = DeleteTaskDialog.newInstance(fragment.getContext());
        FragmentManager fm = fragment.getChildFragmentManager();
        fm.beginTransaction().add(dialogFragment, "DeleteDownloadingTaskDialogFragment").commit();

        // The listener is registered on the same child fragment manager the dialog was added to
        // and is bound to the fragment's lifecycle. A result set under
        // request_key_delete_download_task is therefore delivered once the fragment is at least
        // started.
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        fragmentManager.setFragmentResultListener("request_key_delete_download_task", fragment, listener);
    }

    public static void showSyncAlbumDialog(FragmentManager fm, long[] taskIds) {
        if (fm == null) {
            return;
        }

        // The click is tracked before the empty-id check, so it is counted even when no dialog
        // opens; a null manager returns before tracking.
        AnalyticsTracker.getInstance().trackEvent("click_sync_to_system_album", null);

        if (taskIds.length <= 0) {
            LOG.error("taskIds.length <= 0. Cancel showSyncToSystemAlbumConfirmDialog", null);
            return;
        }

        SyncToAlbumConfirmDialog tipDialogFragment = SyncToAlbumConfirmDialog.newInstance(taskIds);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(tipDialogFragment, "SyncToSystemAlbumTipDialogFragment");
        transaction.commit();
    }

    public interface RenameCallback {
        /**
         * Both methods default to no-ops, so implementers override only the outcome they need.
         */
        default void onRenameSuccess() { }
        default void onRenameFailed() { }
    }

}
