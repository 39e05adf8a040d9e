/*
 * Handles the completion of one downloaded file for the download engine, keyed by the item's
 * numeric task id. A request with no audio URL is a single file that is moved into place and
 * reported complete. A request with an audio URL completes twice: the first completion records the
 * video path, marks videoDone and registers the request again; the second records the audio path,
 * merges both streams into the destination with MediaMuxer while a timer reports progress, deletes
 * the temporary folders and reports completion or failure through the engine's listener.
 */
package app.media;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import app.download.database.DownloadTaskCache;
import app.download.database.DownloadTaskDao;
import download.model.VideoTaskItem;
import app.videodownload.VideoDownloadManager;
import app.download4.DownloadEngine;
import app.download4.EngineCallback;
import app.download4.ProgressTimerTask;
import app.download4.DownloadRequest;
import app.util.FileUtils;
import app.adapters.LogBuilderHelper;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.network.MediaUtils;
import app.download3.DownloaderCallbackImpl;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Runs one of several media and download callbacks, chosen by {@code kind}, with a target and an argument.
 */
public final class MediaTask implements Runnable {
    /**
     * Kind 1 handles a finished download item (the only kind its callers use). Target and arg must
     * match the casts of that branch.
     */
    public final int kind;
    /**
     * For kind 1 this must be an EngineCallback; its engine holds the pending requests and the
     * listener.
     */
    public final Object target;
    /**
     * For kind 1 this must be the VideoTaskItem that finished downloading.
     */
    public final Object arg;

    public MediaTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                EngineCallback callback = (EngineCallback) target;
                VideoTaskItem taskItem = (VideoTaskItem) arg;
                DownloadEngine engine = callback.engine;
                // Without a listener on the engine nothing can be reported, so the completed item
                // is ignored and the request stays in the task map.
                if (engine.listener != null) {
                    if (TextUtils.isEmpty(taskItem.taskId)) {
                        return;
                    }
                    // The task id is the request id written as a decimal number, so "42" looks up
                    // request 42; a non-numeric id throws NumberFormatException here.
                    long requestId = Long.parseLong(taskItem.taskId);
                    DownloadRequest downloadRequest = engine.tasks.get(requestId);
                    if (downloadRequest == null) {
                        DownloadEngine.LOG.error("Failed to get DownloadInput by id: " + requestId, null);
                        return;
                    }
                    // No audio URL means the download produced the final file directly, so it only
                    // needs moving to the destination.
                    if (TextUtils.isEmpty(downloadRequest.audioUrl)) {
                        DownloadEngine.normalizeFilePath(engine, downloadRequest);
                        File video = new File(taskItem.filePath);
                        // A missing temporary file drops the downloader's task for this key and
                        // registers the request with the engine again, as the log line states,
                        // instead of completing with no file.
                        if (!video.exists()) {
                            DownloadEngine.LOG.info("Video file not exist. Download again. Path: " + video.getAbsolutePath());
                            VideoDownloadManager.getInstance().clearTask(downloadRequest.taskKey, true);
                            engine.registerTask(downloadRequest);
                            return;
                        }
                        boolean flag = DownloadEngine.moveFile(engine, taskItem.filePath, downloadRequest.destPath);
                        // When the move fails, the destination name is sanitized and the move
                        // retried once, but only if sanitizing changed the name; the listener
                        // learns the new path before the retry. If the name was already clean or
                        // the retry fails, progress code 7 is reported and the request stays in
                        // the task map.
                        if (!flag) {
                            File file2 = new File(downloadRequest.destPath);
                            String oldName = file2.getName();
                            String newName = FileUtils.sanitizeName(oldName);
                            DownloadEngine.LOG.info("normalizeDestFileName, old name: " + oldName + ", new name: " + newName);
                            if (!newName.equals(oldName)) {
                                downloadRequest.destPath = new File(file2.getParentFile(), newName).getAbsolutePath();
                                engine.listener.updateFilePath(downloadRequest.id, downloadRequest.destPath);
                                flag = DownloadEngine.moveFile(engine, taskItem.filePath, downloadRequest.destPath);
                            }
                            if (!flag) {
                                DownloadEngine.LOG.info("Move failed.");
                                engine.listener.onProgress(7, downloadRequest.id);
                                return;
                            }
                        }
                        // The downloaded file's whole parent folder is removed, so the temporary
                        // file is expected to sit in a folder of its own.
                        if (video.getParentFile() != null) {
                            FileUtils.deleteRecursively(video.getParentFile());
                        }
                        // The request leaves the task map only after a successful move; the final
                        // size is read from the destination and sent through onSpeed before
                        // onComplete.
                        engine.tasks.remove(Long.valueOf(requestId));
                        long length2 = new File(downloadRequest.destPath).length();
                        engine.listener.updateFilePath(downloadRequest.id, downloadRequest.destPath);
                        engine.listener.onSpeed(downloadRequest.id, length2);
                        LogBuilderHelper.appendAndLog(new StringBuilder("videoPath: "), taskItem.filePath, DownloadEngine.LOG);
                        engine.listener.onComplete(downloadRequest.id);
                        return;
                    }
                    // videoDone is set by the branch below after the video part completes, so here
                    // the finished item is the audio part and both inputs are now on disk.
                    if (downloadRequest.videoDone) {
                        DownloadEngine.normalizeFilePath(engine, downloadRequest);
                        File outFile = new File(downloadRequest.destPath);
                        LogBuilderHelper.appendAndLog(new StringBuilder("audioPath: "), taskItem.filePath, DownloadEngine.LOG);
                        String videoPath = taskItem.filePath;
                        // The audio path is stored on the request before the database update and
                        // before the File objects below are built from it.
                        downloadRequest.audioPath = videoPath;
                        DownloaderCallbackImpl callbackImpl = engine.listener;
                        long rowId = downloadRequest.id;
                        DownloadTaskDao dao = callbackImpl.taskDao;
                        dao.getClass();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("audio_path", videoPath);
                        SQLiteDatabase sqLiteDatabase = dao.dbHelper.getWritableDatabase();
                        String[] strArr = new String[1];
                        strArr[0] = String.valueOf(rowId);
                        // Updates the audio_path column of the row whose _id is the request id;
                        // the cached entry is touched only when at least one row changed, and only
                        // while holding the cache's monitor.
                        int update = sqLiteDatabase.update("download_task", contentValues, "_id=?", strArr);
                        if (update > 0) {
                            DownloadTaskCache downloadTaskCache = dao.cache;
                            synchronized (downloadTaskCache) {
                                DownloadTaskData downloadTaskData = dao.cache.get(rowId);
                                if (downloadTaskData != null) {
                                    downloadTaskData.extra = videoPath;
                                }
                            }
                        }
                        // The muxer writes straight to the destination, so its folder is created
                        // first; if mkdirs fails, the existence check further down sends the task
                        // to the failure path.
                        if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
                            outFile.getParentFile().mkdirs();
                        }
                        engine.listener.onPostProcessing(0, downloadRequest.id);
                        File videoFile = new File(downloadRequest.videoPath);
                        File audioFile = new File(downloadRequest.audioPath);
                        // Both input sizes are captured before merging and handed to the progress
                        // task, which runs at once and then every 200 ms.
                        long length = videoFile.length();
                        long fileSize = audioFile.length();

                        Timer timer = new Timer();
                        timer.schedule(new ProgressTimerTask(callback, outFile, length, fileSize, downloadRequest), 0, 200);

                        if (outFile.getParentFile() != null && outFile.getParentFile().exists()) {
                            String path = downloadRequest.audioPath;
                            String path2 = downloadRequest.videoPath;
                            Logger2 mediaUtilslogger = MediaUtils.LOG;
                            MediaExtractor audioExtractor = new MediaExtractor();
                            MediaExtractor videoExtractor = new MediaExtractor();
                            MediaMuxer muxer = null;
                            boolean combined = false;
                            try {
                                muxer = new MediaMuxer(outFile.getPath(), 0);
                                audioExtractor.setDataSource(path);
                                videoExtractor.setDataSource(path2);
                                // A result of -1 is treated as a missing track; either one missing
                                // aborts the merge through the IllegalArgumentException caught
                                // below.
                                int audioTrackIndex = MediaUtils.findTrackIndex(audioExtractor, "audio/");
                                int videoTrackIndex = MediaUtils.findTrackIndex(videoExtractor, "video/");
                                if (audioTrackIndex == -1 || videoTrackIndex == -1) {
                                    throw new IllegalArgumentException("file not found!");
                                }

                                MediaFormat audioMediaFormat = audioExtractor.getTrackFormat(audioTrackIndex);
                                MediaFormat videoMediaFormat = videoExtractor.getTrackFormat(videoTrackIndex);
                                // The audio track is added first and the video track second, and
                                // both must be added before start.
                                int addTrack = muxer.addTrack(audioMediaFormat);
                                int addVideoTrack = muxer.addTrack(videoMediaFormat);
                                // The video duration in microseconds is passed as the limit to
                                // both track copies, so the two streams share one bound taken from
                                // the video.
                                long maxDuration = videoMediaFormat.getLong("durationUs");
                                muxer.start();
                                MediaUtils.copyTrackUntil(audioExtractor, muxer, audioTrackIndex, addTrack, maxDuration);
                                MediaUtils.copyTrackUntil(videoExtractor, muxer, videoTrackIndex, addVideoTrack, maxDuration);
                                // combined turns true only after both copies return without one of
                                // the caught exceptions; any other exception type propagates after
                                // the finally block.
                                combined = true;
                            } catch (IllegalStateException | IOException | IllegalArgumentException e) {
                                ErrorReporter.getInstance().reportError(e);
                                mediaUtilslogger.error(null, e);
                            } finally {
                                // Cancelling here stops the progress task whether the merge
                                // succeeded or threw; a failing muxer release is logged so that
                                // the extractors are still released.
                                timer.cancel();
                                if (muxer != null) {
                                    try {
                                        muxer.release();
                                    } catch (IllegalStateException exception) {
                                        mediaUtilslogger.error(null, exception);
                                    }
                                }
                                audioExtractor.release();
                                videoExtractor.release();
                            }
                            timer.cancel();
                            // Both temporary folders are deleted even when the merge failed, so a
                            // failed merge cannot be retried from these inputs.
                            if (videoFile.getParentFile() != null) {
                                FileUtils.deleteRecursively(videoFile.getParentFile());
                            }
                            if (audioFile.getParentFile() != null) {
                                FileUtils.deleteRecursively(audioFile.getParentFile());
                            }
                            // A failed merge clears the audio flag and reports progress code 10,
                            // leaving the request in the task map.
                            if (!combined) {
                                DownloadEngine.LOG.info("Combine failed.");
                                engine.listener.setAudio(downloadRequest.id, false);
                                engine.listener.onProgress(10, downloadRequest.id);
                                return;
                            }
                            engine.tasks.remove(Long.valueOf(requestId));
                            long length3 = outFile.length();
                            engine.listener.onSpeed(downloadRequest.id, length3);
                            engine.listener.onComplete(downloadRequest.id);
                            return;
                        }
                        // Without an existing output folder the merge is skipped and the task is reported as failed.
                        timer.cancel();
                        if (videoFile.getParentFile() != null) {
                            FileUtils.deleteRecursively(videoFile.getParentFile());
                        }
                        if (audioFile.getParentFile() != null) {
                            FileUtils.deleteRecursively(audioFile.getParentFile());
                        }
                        DownloadEngine.LOG.info("Combine failed.");
                        engine.listener.setAudio(downloadRequest.id, false);
                        engine.listener.onProgress(10, downloadRequest.id);
                        return;
                    }
                    // Reached when an audio URL exists but videoDone is still false, so this item
                    // is the video part of a two-part download.
                    LogBuilderHelper.appendAndLog(new StringBuilder("videoPath: "), taskItem.filePath, DownloadEngine.LOG);
                    downloadRequest.videoPath = taskItem.filePath;
                    // The request is removed from the task map here and registered again below,
                    // after its video state is saved.
                    engine.tasks.remove(Long.valueOf(requestId));
                    DownloaderCallbackImpl callbackImpl = engine.listener;
                    long rowId = downloadRequest.id;
                    String str = downloadRequest.videoPath;
                    DownloadTaskDao dao = callbackImpl.taskDao;
                    dao.getClass();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("video_path", str);
                    SQLiteDatabase sqLiteDatabase = dao.dbHelper.getWritableDatabase();
                    String[] strArr = new String[1];
                    strArr[0] = String.valueOf(rowId);
                    // Writes video_path for this row; when a row changed, the cached entry for the
                    // same id gets the path too, under the cache's monitor.
                    int update = sqLiteDatabase.update("download_task", contentValues, "_id=?", strArr);
                    if (update > 0) {
                        DownloadTaskCache downloadTaskCache = dao.cache;
                        synchronized (downloadTaskCache) {
                            DownloadTaskData downloadTaskData = dao.cache.get(rowId);
                            if (downloadTaskData != null) {
                                downloadTaskData.userAgent = str;
                            }
                        }
                    }
                    // Reports the video size scaled by 10/9, so a 9,000,000-byte video reports
                    // 10,000,000 bytes; multiplying before dividing keeps small sizes such as 5
                    // bytes from becoming 0.
                    long length4 = new File(downloadRequest.videoPath).length() * 10 / 9;
                    engine.listener.onSpeed(downloadRequest.id, length4);
                    // videoDone must be set before registerTask so that the next completion of
                    // this request takes the merge branch above instead of this one.
                    downloadRequest.videoDone = true;
                    engine.listener.setAudio(downloadRequest.id, true);
                    engine.registerTask(downloadRequest);
                    return;
                }
                return;
            }
            // Any kind other than 1 does nothing.
            default:
                return;
        }
    }
}
