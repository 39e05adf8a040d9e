package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import app.support.StoragePaths;
import app.support.TabController;
import browsertabs.TabSettings;
import app.download.database.DownloadTaskCache;
import app.download.database.DownloadTaskDao;
import download.model.VideoTaskItem;
import downloads.TaskManager;
import app.download4.DownloadEngine;
import app.download4.DownloadRequest;
import app.util.FileUtils;
import logging.LogHelper;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.network.MediaUtils;
import app.download3.DownloaderCallbackImpl;
import util.PlatformUtil;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Runs one of several media and download callbacks, chosen by {@code kind}, with a target and an argument.
 */
public final class MediaTask implements Runnable {
    /**
     * Kind 0 reports an audio track event, 1 handles a finished download item, and any other value
     * resets browser tabs. Target and arg must match the casts of that branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public MediaTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ListenerHolder owner = (ListenerHolder) target;
                AudioTrackInfo metadata = (AudioTrackInfo) arg;
                String deviceInfo = PlatformUtil.BUILD_INFO;
                owner.listener.owner.analytics.onAudioTrackEvent(metadata);
                return;
            }
            case 1: {
                DownloadEngine.EngineCallback callback = (DownloadEngine.EngineCallback) target;
                VideoTaskItem taskItem = (VideoTaskItem) arg;
                DownloadEngine engine = callback.owner;
                // Without an engine listener the finished item is ignored.
                if (engine.listener != null) {
                    // An empty task id is dropped. A non-numeric id throws NumberFormatException
                    // from parseLong.
                    if (TextUtils.isEmpty(taskItem.taskId)) {
                        return;
                    }
                    long requestId = Long.parseLong(taskItem.taskId);
                    // Items with no pending request are logged and dropped. This includes a
                    // repeated completion after the request was removed from the map.
                    DownloadRequest downloadRequest = engine.requests.get(requestId);
                    if (downloadRequest == null) {
                        DownloadEngine.LOG.error("Failed to get DownloadInput by id: " + requestId, null);
                        return;
                    }
                    // No audio URL means a single-file download: the file is moved to its
                    // destination and the request finishes here.
                    if (TextUtils.isEmpty(downloadRequest.audioUrl)) {
                        DownloadEngine.normalizeFilePath(engine, downloadRequest);
                        File video = new File(taskItem.filePath);
                        // A missing downloaded file does not produce an error. The task is deleted
                        // and the request is registered again.
                        if (!video.exists()) {
                            DownloadEngine.LOG.info("Video file not exist. Download again. Path: " + video.getAbsolutePath());
                            TaskManager.getInstance().delete(downloadRequest.taskKey, true);
                            engine.registerTask(downloadRequest);
                            return;
                        }
                        boolean flag = DownloadEngine.moveFile(engine, taskItem.filePath, downloadRequest.destPath);
                        // A failed move is retried once with a normalized file name, and only if
                        // normalizing changes the name. The new path is stored on the request and
                        // sent to the listener before the retry.
                        if (!flag) {
                            File file2 = new File(downloadRequest.destPath);
                            String oldName = file2.getName();
                            String newName = FileUtils.normalizeFileName(oldName);
                            DownloadEngine.LOG.info("normalizeDestFileName, old name: " + oldName + ", new name: " + newName);
                            if (!newName.equals(oldName)) {
                                downloadRequest.destPath = new File(file2.getParentFile(), newName).getAbsolutePath();
                                engine.listener.updateFilePath(downloadRequest.id, downloadRequest.destPath);
                                flag = DownloadEngine.moveFile(engine, taskItem.filePath, downloadRequest.destPath);
                            }
                            if (!flag) {
                                DownloadEngine.LOG.info("Move failed.");
                                // Error 7 is reported when every move attempt fails. The request
                                // stays in the map.
                                engine.listener.onError(7, downloadRequest.id);
                                return;
                            }
                        }
                        // The whole folder that held the downloaded file is deleted, not just the
                        // file.
                        if (video.getParentFile() != null) {
                            FileUtils.deleteDirectory(video.getParentFile());
                        }
                        engine.requests.remove(Long.valueOf(requestId));
                        long length2 = new File(downloadRequest.destPath).length();
                        engine.listener.updateFilePath(downloadRequest.id, downloadRequest.destPath);
                        engine.listener.updateSize(downloadRequest.id, length2);
                        LogHelper.appendAndLog(new StringBuilder("videoPath: "), taskItem.filePath, DownloadEngine.LOG);
                        engine.listener.onComplete(downloadRequest.id);
                        return;
                    }
                    // A request with an audio URL passes here twice. The first pass records the
                    // video below. The second pass, with videoDone set, handles the audio file and
                    // merges both.
                    if (downloadRequest.videoDone) {
                        DownloadEngine.normalizeFilePath(engine, downloadRequest);
                        File outFile = new File(downloadRequest.destPath);
                        LogHelper.appendAndLog(new StringBuilder("audioPath: "), taskItem.filePath, DownloadEngine.LOG);
                        String videoPath = taskItem.filePath;
                        // In this pass taskItem.filePath is the audio download, so it is stored as
                        // audioPath.
                        downloadRequest.audioPath = videoPath;
                        DownloaderCallbackImpl callbackImpl = engine.listener;
                        long rowId = downloadRequest.id;
                        DownloadTaskDao dao = callbackImpl.dao;
                        dao.getClass();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("audio_path", videoPath);
                        SQLiteDatabase sqLiteDatabase = dao.dbHelper.getWritableDatabase();
                        String[] strArr = new String[1];
                        strArr[0] = String.valueOf(rowId);
                        int update = sqLiteDatabase.update("download_task", contentValues, "_id=?", strArr);
                        // The cached entry is patched only if a row was updated, and only under
                        // the cache's monitor.
                        if (update > 0) {
                            DownloadTaskCache downloadTaskCache = dao.cache;
                            synchronized (downloadTaskCache) {
                                DownloadTaskData downloadTaskData = dao.cache.get(rowId);
                                if (downloadTaskData != null) {
                                    downloadTaskData.audioPath = videoPath;
                                }
                            }
                        }
                        // If the output folder cannot be created, the later exists check takes the
                        // path that skips merging.
                        if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
                            outFile.getParentFile().mkdirs();
                        }
                        engine.listener.updateState(0, downloadRequest.id);
                        File videoFile = new File(downloadRequest.videoPath);
                        File audioFile = new File(downloadRequest.audioPath);
                        long length = videoFile.length();
                        long fileSize = audioFile.length();

                        Timer timer = new Timer();
                        // Runs at once and then every 200 ms, with the output file and both input
                        // sizes, until it is cancelled after the merge.
                        timer.schedule(new DownloadEngine.EngineCallback.ProgressTimerTask(callback, outFile, length, fileSize, downloadRequest), 0, 200);

                        if (outFile.getParentFile() != null && outFile.getParentFile().exists()) {
                            String path = downloadRequest.audioPath;
                            String path2 = downloadRequest.videoPath;
                            Logger2 mediaUtilslogger = MediaUtils.LOG;
                            MediaExtractor audioExtractor = new MediaExtractor();
                            MediaExtractor videoExtractor = new MediaExtractor();
                            MediaMuxer muxer = null;
                            boolean combined = false;
                            try {
                                // Output format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4.
                                muxer = new MediaMuxer(outFile.getPath(), 0);
                                audioExtractor.setDataSource(path);
                                videoExtractor.setDataSource(path2);
                                int audioTrackIndex = MediaUtils.findTrackIndex(audioExtractor, "audio/");
                                int videoTrackIndex = MediaUtils.findTrackIndex(videoExtractor, "video/");
                                // A missing track is thrown as IllegalArgumentException so that it
                                // takes the same failure path as I/O errors.
                                if (audioTrackIndex == -1 || videoTrackIndex == -1) {
                                    throw new IllegalArgumentException("file not found!");
                                }

                                MediaFormat audioMediaFormat = audioExtractor.getTrackFormat(audioTrackIndex);
                                MediaFormat videoMediaFormat = videoExtractor.getTrackFormat(videoTrackIndex);
                                // Both tracks must be added before start(), because MediaMuxer
                                // rejects addTrack after starting.
                                int addTrack = muxer.addTrack(audioMediaFormat);
                                int addVideoTrack = muxer.addTrack(videoMediaFormat);
                                // Both copies get the video's duration as their limit, including
                                // the audio copy.
                                long maxDuration = videoMediaFormat.getLong("durationUs");
                                muxer.start();
                                MediaUtils.copyTrackUntil(audioExtractor, muxer, audioTrackIndex, addTrack, maxDuration);
                                MediaUtils.copyTrackUntil(videoExtractor, muxer, videoTrackIndex, addVideoTrack, maxDuration);
                                combined = true;
                            } catch (IllegalStateException | IOException | IllegalArgumentException e) {
                                ErrorReporter.getInstance().reportError(e);
                                mediaUtilslogger.error(null, e);
                            } finally {
                                // Muxer is null when its constructor failed. A release error is
                                // only logged, so both extractors are still released.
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
                            // Both input folders are deleted whether or not the merge succeeded,
                            // so after a failure the inputs are gone.
                            timer.cancel();
                            if (videoFile.getParentFile() != null) {
                                FileUtils.deleteDirectory(videoFile.getParentFile());
                            }
                            if (audioFile.getParentFile() != null) {
                                FileUtils.deleteDirectory(audioFile.getParentFile());
                            }
                            if (!combined) {
                                DownloadEngine.LOG.info("Combine failed.");
                                // On failure the video stage is cleared and error 10 is reported.
                                // The request stays in the map.
                                engine.listener.setVideoStage(downloadRequest.id, false);
                                engine.listener.onError(10, downloadRequest.id);
                                return;
                            }
                            engine.requests.remove(Long.valueOf(requestId));
                            long length3 = outFile.length();
                            engine.listener.updateSize(downloadRequest.id, length3);
                            engine.listener.onComplete(downloadRequest.id);
                            return;
                        }
                        // Without an existing output folder the merge is skipped and the task is reported complete.
                        timer.cancel();
                        if (videoFile.getParentFile() != null) {
                            FileUtils.deleteDirectory(videoFile.getParentFile());
                        }
                        if (audioFile.getParentFile() != null) {
                            FileUtils.deleteDirectory(audioFile.getParentFile());
                        }
                        engine.requests.remove(Long.valueOf(requestId));
                        long length3 = outFile.length();
                        engine.listener.updateSize(downloadRequest.id, length3);
                        engine.listener.onComplete(downloadRequest.id);
                        return;
                    }
                    // First pass of a two-file download: the video path is saved and the request
                    // is registered again with videoDone set, so the audio is handled next.
                    LogHelper.appendAndLog(new StringBuilder("videoPath: "), taskItem.filePath, DownloadEngine.LOG);
                    downloadRequest.videoPath = taskItem.filePath;
                    engine.requests.remove(Long.valueOf(requestId));
                    DownloaderCallbackImpl callbackImpl = engine.listener;
                    long rowId = downloadRequest.id;
                    String str = downloadRequest.videoPath;
                    DownloadTaskDao dao = callbackImpl.dao;
                    dao.getClass();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("video_path", str);
                    SQLiteDatabase sqLiteDatabase = dao.dbHelper.getWritableDatabase();
                    String[] strArr = new String[1];
                    strArr[0] = String.valueOf(rowId);
                    int update = sqLiteDatabase.update("download_task", contentValues, "_id=?", strArr);
                    if (update > 0) {
                        DownloadTaskCache downloadTaskCache = dao.cache;
                        synchronized (downloadTaskCache) {
                            DownloadTaskData downloadTaskData = dao.cache.get(rowId);
                            if (downloadTaskData != null) {
                                downloadTaskData.videoPath = str;
                            }
                        }
                    }
                    // Size estimate is the video size times 10/9, for example 9,000,000 bytes
                    // gives 10,000,000. Multiplying first keeps integer precision.
                    long length4 = new File(downloadRequest.videoPath).length() * 10 / 9;
                    engine.listener.updateSize(downloadRequest.id, length4);
                    downloadRequest.videoDone = true;
                    engine.listener.setVideoStage(downloadRequest.id, true);
                    engine.registerTask(downloadRequest);
                    return;
                }
                return;
            }
            default: {
                // Closes all tabs, resets the current tab id to 0, then deletes plain files, not
                // subfolders, in the tab cache and thumbnail folders.
                TabController tabController = (TabController) target;
                Context context = (Context) arg;
                tabController.closeAllTabs();
                TabSettings.CONFIG.putLong(context, "current_tab_id", 0L);
                File file = new File(StoragePaths.getTabCachePath(context));
                // listFiles returns null for a missing path, a non-directory or an I/O error. Null
                // skips the deletion, and delete results are ignored.
                File[] files = file.listFiles();
                if (file.exists() && file.isDirectory() && files != null) {
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        File file2 = files[i];
                        if (file2.isFile()) {
                            file2.delete();
                        }
                    }
                }
                File file2 = new File(StoragePaths.getTabThumbnailDir(context));
                File[] files1 = file2.listFiles();
                if (file2.exists() && file2.isDirectory() && files1 != null) {
                    int length = files1.length;
                    for (int i = 0; i < length; i++) {
                        File file3 = files1[i];
                        if (file3.isFile()) {
                            file3.delete();
                        }
                    }
                }
            }
        }
    }
}
