/*
 * Manages stored download tasks through three parts: taskDao holds the rows and a cache of their
 * objects, downloader runs the transfers, and callback turns transfer events into row updates.
 * callback is a SpeedLimitDownloadCallback set as the listener of both the downloader's queue and
 * its engine. The methods here create, start, pause, delete and move tasks, then announce each
 * change with a DownloadTaskUpdateEvent or an album event on the event bus. stoppingIds marks
 * tasks whose late callbacks are ignored. After a batch, refreshList drops the dao's cachedCount
 * and cachedIds so the lists count again. Batch jobs run in order on the single-thread executor.
 */
package app.download3;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.MimeTypeMap;

import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;
import model.FilterParams;
import app.download4.DownloadRequest;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import app.support.AlbumController;
import app.support.StoragePaths;
import app.task3.DownloadTaskRunnable;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the download tasks: their rows (taskDao), the engines that run them (downloader), and the
 * events that tell the screens of every change.
 */
public final class DownloadManager2 {
    public static final Logger2 logger = new Logger2("DownloadManager2");
    public static final Logger2 LOG = logger;
    private static volatile DownloadManager2 instance;

    /** What changed in a task. */
    public enum UpdateType {
        Create, InQueue, Start, ProgressChange, onTotalSizeAvailable, onMimeTypeAvailable,
        onPausing, onPaused, onStopping, onStopped, onError, onComplete, PreProcessing,
        PostProcessing, Opened, Delete
    }

    /** Posted on the event bus for each change of a task; value depends on the type. */
    public static final class DownloadTaskUpdateEvent {
        public final long taskId;
        public final UpdateType type;
        public final Object value;

        public DownloadTaskUpdateEvent(long taskId, UpdateType type, Object value) {
            this.taskId = taskId;
            this.type = type;
            this.value = value;
        }
    }

    /** Posted when a new task has gone into an album. */
    public static final class NewTaskIntoAlbumEvent {
        public final long taskId;

        public NewTaskIntoAlbumEvent(long taskId) {
            this.taskId = taskId;
        }
    }

    /** The order of a waiting task: higher priority first, then higher sequence. */
    public static final class TaskPriority {
        public final int priority;
        public final long sequence;

        public TaskPriority(int priority, long sequence) {
            this.priority = priority;
            this.sequence = sequence;
        }
    }

    /** Told on the main thread when a batch job is done. */
    public interface CompletionCallback {
        void onComplete();
    }

    /** Tells the screens of the tasks added outside a download (imports). */
    public static final class InsertTracker {
        public final void markInserted(long taskId) {
            notifyUpdate(taskId, UpdateType.Create, null);
            EventBus.getDefault().post(new NewTaskIntoAlbumEvent(taskId));
        }
    }

    public final Context appContext;
    public final Context context;
    public final DownloadTaskDao taskDao;
    public final app.download4.DownloadManager2 downloader;
    public final SpeedLimitDownloadCallback callback;
    /**
     * Single thread, so addDownloads batches and startEligibleAsync restarts never overlap and run
     * in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final InsertTracker tracker = new InsertTracker();
    /** Tasks being stopped (deleted while running): their late callbacks record nothing. */
    private final Set<Long> stoppingIds = ConcurrentHashMap.newKeySet();
    /** Tasks whose target path was moved to the default download folder. */
    public final Set<Long> movedPathIds = ConcurrentHashMap.newKeySet();

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    // The manager is built on first use, from the application object held by
                    // MainThreadPoster; volatile plus the second null check keeps it to one
                    // instance.
                    instance = new DownloadManager2(MainThreadPoster.context);
                }
            }
        }
        return instance;
    }

    public DownloadManager2(TrackerApplication application) {
        this.appContext = application.getApplicationContext();
        this.context = this.appContext;
        this.taskDao = new DownloadTaskDao(this.appContext);
        this.downloader = new app.download4.DownloadManager2();
        this.callback = new SpeedLimitDownloadCallback(application, this, this.taskDao);
        // One callback listens to both the queue and the engine, so queue-state and transfer
        // events for a task all pass through the same object.
        this.downloader.taskQueue.listener = this.callback;
        this.downloader.engine.listener = this.callback;
    }

    /**
     * Static so that InsertTracker can announce changes without an instance; every call in this
     * file passes null as value.
     */
    public static void notifyUpdate(long taskId, UpdateType type, Object value) {
        EventBus.getDefault().post(new DownloadTaskUpdateEvent(taskId, type, value));
    }

    /**
     * The request that downloads the task, from its stored row: the link, the target file, the
     * request headers and referers, and whether it is an HLS (m3u8) stream.
     */
    public static DownloadRequest buildRequest(DownloadTaskData task) {
        DownloadRequest request = new DownloadRequest();
        request.id = task.taskId;
        // The fields are read back in the layout createTask writes them: the link in pageTitle,
        // the referer in directory, the headers in mimeType and the HLS flag in isCompleted. Both
        // methods must change together.
        request.url = task.pageTitle;
        request.destPath = task.filePath;
        request.filePath = task.filePath;
        request.title = task.videoName;
        request.referer = task.directory;
        request.headers = task.mimeType;
        request.referers = task.cacheDir;
        request.useVideoDownloader = task.isCompleted;
        return request;
    }

    public final boolean isTaskDeleted(long taskId) {
        // Any id without a row reports true, including one that was never created.
        return taskDao.getById(taskId) == null;
    }

    /** Starts (true) or pauses (false) the task. */
    public final void setTaskState(long taskId, boolean start) {
        DownloadTaskData task = taskDao.getById(taskId);
        if (task == null) {
            logger.debug("Cannot find task data of task id:" + taskId);
            return;
        }
        if (start) {
            // The id is removed first so that the callbacks of this new run are not ignored as
            // those of a stopping task.
            stoppingIds.remove(taskId);
            // Resuming (5): a paused task's callbacks would pause it again; one whose download
            // already ended under the speed limit goes on with its shown progress.
            taskDao.updateState(5, taskId);
            // A fresh request is built from the row and submitted only when resumeTask returns
            // false; when it returns true, no new request is submitted.
            if (!callback.resumeTask(taskId)) {
                downloader.submit(buildRequest(task));
            }
        } else if (downloader.isDownloading(taskId)) {
            downloader.pauseTask(buildRequest(task));
        } else {
            // Nothing fetches it (its file came in under the speed limit, or it failed and waits
            // for its retry): it is paused at once, and resumeTask goes on from there.
            callback.onPaused(taskId);
        }
    }

    /** Drops the cached counts and ids, so the lists read the rows again. */
    public final void refreshList() {
        // -1 is the mark that getCount treats as not counted. cachedIds is cleared under
        // cacheLock, while cachedCount is written without it.
        taskDao.cachedCount = -1;
        synchronized (taskDao.cacheLock) {
            taskDao.cachedIds = null;
        }
    }

    /** Pauses a task that reported progress after it was paused. */
    public final void pauseAgain(long taskId) {
        // Goes through setTaskState, so a task that is no longer fetching is paused through
        // callback.onPaused rather than through the downloader.
        setTaskState(taskId, false);
    }

    public final boolean isStopping(long taskId) {
        return stoppingIds.contains(taskId);
    }

    public final void onTaskFinished(long taskId) {
        stoppingIds.remove(taskId);
    }

    public final void setTaskFlag(long taskId, boolean moved) {
        if (moved) {
            movedPathIds.add(taskId);
        } else {
            movedPathIds.remove(taskId);
        }
    }

    /** Puts the tasks into the album (they leave fromAlbumId). */
    public final void moveToAlbum(long[] taskIds, long albumId, long fromAlbumId) {
        // fromAlbumId is only logged. Each row is moved to albumId one by one, and a single
        // AlbumChangedEvent follows the whole loop; an empty array still posts the event.
        logger.debug("moveToAlbum, from " + fromAlbumId + " to " + albumId + ", count: " + taskIds.length);
        for (long taskId : taskIds) {
            taskDao.updateAlbumId(taskId, albumId);
        }
        EventBus.getDefault().post(new AlbumController.AlbumChangedEvent());
    }

    /** Takes the tasks out of their album. */
    public final void removeFromAlbum(long[] taskIds, long fromAlbumId) {
        // Album id 0 means no album, which is the same value createTask stores when an entry has
        // none or a negative one.
        moveToAlbum(taskIds, 0L, fromAlbumId);
    }

    /** Marks the task opened (its photo shown or its video played) and tells the listeners. */
    public final void markOpened(long taskId) {
        // When updateOpened returns false, no event is posted, so listeners hear about a task only
        // when the dao reports a change.
        if (taskDao.updateOpened(taskId)) {
            notifyUpdate(taskId, UpdateType.Opened, null);
        }
    }

    /** Deletes the task with its file. */
    public final void deleteTask(long taskId) {
        deleteTask(taskId, true);
    }

    /** Stops the task if it runs, removes its row, and its file when deleteFile. */
    public final void deleteTask(long taskId, boolean deleteFile) {
        DownloadTaskData task = taskDao.getById(taskId);
        if (task == null) {
            return;
        }
        DownloadRequest request = buildRequest(task);
        // A running task is marked stopping before it is paused, and its request is flagged
        // cancelled, so callbacks that arrive after its row is gone are ignored.
        if (downloader.isDownloading(taskId)) {
            stoppingIds.add(taskId);
            request.cancelled = true;
            downloader.pauseTask(request);
        }
        // The row is removed before the file and before the Delete event, so a listener reacting
        // to Delete no longer finds the task.
        taskDao.delete(taskId);
        if (deleteFile && task.filePath != null) {
            // The result of File.delete is ignored: a missing file still leaves the task deleted.
            new File(task.filePath).delete();
        }
        notifyUpdate(taskId, UpdateType.Delete, null);
    }

    /** Removes the album row. */
    public final void deleteAlbum(long albumId) {
        // Touches only the album table; tasks that still hold this albumId are not changed here.
        taskDao.database.getWritableDatabase().delete("album", "_id=?",
                new String[]{String.valueOf(albumId)});
    }

    /** Creates and starts the downloads on the executor (DownloadTaskRunnable 1). */
    public final void addDownloads(List<DownloadEntryData> entries) {
        executor.execute(new DownloadTaskRunnable(1, this, entries));
    }

    /** Stores a new download of the entry, in queue; returns its id, -1 on failure. */
    public final long createTask(DownloadEntryData entry) {
        DownloadTaskData task = new DownloadTaskData();
        // A null link becomes empty, so the toLowerCase test below always has a string to work on.
        task.pageTitle = entry.url != null ? entry.url : "";
        task.directory = entry.webUrl;
        task.videoName = entry.fileName;
        // Without a savePath, fileName is appended as it is to the download folder returned for
        // the entry's MIME type.
        task.filePath = entry.savePath != null ? entry.savePath
                : StoragePaths.getDownloadDir(context, entry.mimeType) + entry.fileName;
        task.audioUrl = entry.sourcePath;
        task.totalSize = entry.fileSize;
        task.threadCount = entry.quality;
        task.retryCount = entry.source;
        task.version = 2;
        task.localPath = entry.thumbnailUrl;
        task.cookie = entry.duration;
        task.url = entry.mimeType;
        // The headers go into mimeType, where buildRequest reads them back. In the HLS test below,
        // a link such as "video/index.M3U8?t=1" matches after lowercasing, as does the type
        // "application/vnd.apple.mpegurl", and buildRequest turns the flag into
        // useVideoDownloader.
        task.mimeType = entry.headers;
        // An HLS link goes to the video downloader, as VideoDownloadManager tells them (".m3u8").
        task.isCompleted = task.pageTitle.toLowerCase().contains(".m3u8")
                || (entry.mimeType != null && entry.mimeType.toLowerCase().contains("mpegurl"));
        // Negative album ids are stored as 0, which means no album.
        task.pauseTime = Math.max(entry.albumId, 0L);
        task.priority = entry.width;
        task.pageIndex = entry.height;
        task.sourceType = entry.appType;
        task.extraJson = entry.extraInfo;
        task.startTime = System.currentTimeMillis();
        long taskId = taskDao.insert(task);
        // A failed insert returns -1 without a Create event, so no screen shows a task that has no
        // row.
        if (taskId <= 0) {
            return -1;
        }
        notifyUpdate(taskId, UpdateType.Create, null);
        return taskId;
    }

    /** After a batch of new tasks: the lists read the rows again and the found videos their state. */
    public final void notifyTasksChanged() {
        // The counts are cleared first, so screens that react to DownloadStateEvent count again
        // from the rows.
        refreshList();
        EventBus.getDefault().post(new DownloadEvents.DownloadStateEvent());
    }

    /** Adds a file already on the device as a completed download; returns its id, -1 on failure. */
    public final long insertEntry(DownloadEntryData entry) {
        DownloadTaskData task = new DownloadTaskData();
        long now = System.currentTimeMillis();
        // The row is stored as finished at once: downloaded size equals total, progress is 100,
        // start and finish are the same instant, and this method posts no event itself.
        task.pageTitle = entry.localUri != null ? entry.localUri : "";
        task.videoName = entry.name;
        task.filePath = entry.localPath;
        task.totalSize = entry.size;
        task.downloadedSize = entry.size;
        task.progress = 100;
        task.version = 13;
        task.startTime = now;
        task.finishTime = now;
        String extension = MimeTypeMap.getFileExtensionFromUrl(entry.name == null ? "" : entry.name);
        // The MIME type comes from the name's extension: "clip.mp4" gives "mp4" and then
        // "video/mp4".
        task.url = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        long taskId = taskDao.insert(task);
        if (taskId <= 0) {
            return -1;
        }
        // The MD5 is written by a second update, only after the row exists, and findTaskByMd5
        // finds the file by it.
        if (entry.md5 != null) {
            taskDao.updateMd5(taskId, entry.md5);
        }
        return taskId;
    }

    /** Replaces the link of the task. */
    public final void updateUrl(long taskId, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        // The cached object is patched only when the row was updated, under the cache lock; its
        // pageTitle mirrors the url column, as buildRequest reads it.
        if (taskDao.database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (taskDao.cache) {
                DownloadTaskData task = taskDao.cache.get(taskId);
                if (task != null) {
                    task.pageTitle = url;
                }
            }
        }
    }

    /** Stores the task's new file name. */
    public final void updateName(long taskId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        if (taskDao.database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (taskDao.cache) {
                DownloadTaskData task = taskDao.cache.get(taskId);
                if (task != null) {
                    task.videoName = name;
                }
            }
        }
    }

    /** Stores the path of the task's thumbnail file. */
    public final void updateThumbnailPath(long taskId, String thumbnailPath) {
        ContentValues values = new ContentValues();
        values.put("thumbnail_url", thumbnailPath);
        if (taskDao.database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (taskDao.cache) {
                DownloadTaskData task = taskDao.cache.get(taskId);
                if (task != null) {
                    // The thumbnail_url column is kept in the cached object's localPath, the same
                    // field createTask fills from thumbnailUrl.
                    task.localPath = thumbnailPath;
                }
            }
        }
    }

    /** The first task whose file has the given MD5, or null. */
    public final DownloadTaskData findTaskByMd5(String md5) {
        if (md5 == null || md5.isEmpty()) {
            return null;
        }
        // Only the id is read, with a limit of one row, and the full task is then loaded through
        // getById; try-with-resources closes the cursor on every path.
        try (android.database.Cursor cursor = taskDao.database.getReadableDatabase().query(
                "download_task", new String[]{"_id"}, "md5=?", new String[]{md5},
                null, null, null, "1")) {
            if (cursor != null && cursor.moveToFirst()) {
                return taskDao.getById(cursor.getLong(0));
            }
        }
        return null;
    }

    /** Full speed (a pro licence or an accelerate trial); otherwise the speed is limited. */
    public final boolean isAccelerateActive() {
        // Accelerate is the inverse of the callback's speedLimitEnabled flag, which both of these
        // methods read and write directly.
        return !callback.speedLimitEnabled;
    }

    public final void setAccelerateActive(boolean active) {
        callback.speedLimitEnabled = !active;
    }

    /** Tasks not finished yet (every state but completed), kept in the dao until a write changes it. */
    public final int getCount() {
        // Uses the count kept in the dao. A value of -1, set by refreshList, triggers a count over
        // states 1 to 12, and that result is stored for the next call.
        int count = taskDao.cachedCount;
        if (count < 0) {
            DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
            query.states = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
            count = taskDao.count(query);
            taskDao.cachedCount = count;
        }
        return count;
    }

    /** The tasks of an album; the caller closes the cursor. */
    public final DownloadTaskCursor getTasksInAlbum(long albumId) {
        DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
        query.albumId = albumId;
        return taskDao.query(query);
    }

    /** The completed tasks of one type in an album (every album when albumId is not positive); the caller closes the cursor. */
    public final DownloadTaskCursor queryByAlbum(model.FileType fileType, long albumId) {
        DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
        query.states = new int[]{13};
        query.fileType = fileType;
        query.albumId = albumId;
        return taskDao.query(query);
    }

    /** The completed tasks of one type, of every album; the caller closes the cursor. */
    public final DownloadTaskCursor queryAll(model.FileType fileType) {
        return queryByAlbum(fileType, 0L);
    }

    /** Points the tasks whose file was srcPath at destPath; those named after the file take its new name. */
    public final void updateFilePath(String srcPath, String srcName, String destPath, String destName) {
        ContentValues values = new ContentValues();
        values.put("local_path", destPath);
        // The first update moves every row that has srcPath. The second update then matches
        // destPath, since those rows already carry it, and renames only rows still named srcName.
        // For example, rows at /d/a.mp4 named "a.mp4" and "clip" both move to /d/b.mp4, but only
        // the first becomes "b.mp4". The cache is patched the same way through filePath and
        // videoName.
        taskDao.database.getWritableDatabase().update("download_task", values, "local_path=?", new String[]{srcPath});
        ContentValues names = new ContentValues();
        names.put("name", destName);
        taskDao.database.getWritableDatabase().update("download_task", names, "local_path=? AND name=?",
                new String[]{destPath, srcName});
        synchronized (taskDao.cache) {
            for (DownloadTaskData task : taskDao.cache.entries.values()) {
                if (srcPath.equals(task.filePath)) {
                    task.filePath = destPath;
                    if (srcName.equals(task.videoName)) {
                        task.videoName = destName;
                    }
                }
            }
        }
    }

    /** Tasks running now: preparing, in queue, processing or downloading. */
    public final int getActiveCount() {
        DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
        // Counted from the rows on every call, with no cached value, unlike getCount.
        query.states = new int[]{1, 2, 3, 4, 12};
        return taskDao.count(query);
    }

    /** The completed downloads, of every album, that the filter lets through; the caller closes the cursor. */
    public final DownloadTaskCursor createMediaItem(FilterParams filter) {
        DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
        query.states = new int[]{13};
        // A null filter lists every completed download. Within a filter, a file type or check
        // status that matches no branch below leaves that part of the query unset, so it does not
        // narrow the result.
        if (filter != null) {
            query.nameKeyword = filter.fileName;
            if (filter.fileType == FilterParams.FileType.Video) {
                query.fileType = model.FileType.Video;
            } else if (filter.fileType == FilterParams.FileType.Image) {
                query.fileType = model.FileType.Image;
            } else if (filter.fileType == FilterParams.FileType.Other) {
                query.fileType = model.FileType.Others;
            }
            if (filter.checkStatus == FilterParams.CheckStatus.Read) {
                query.opened = 1;
            } else if (filter.checkStatus == FilterParams.CheckStatus.Unread) {
                query.opened = 0;
            }
            query.webUrls = filter.sources;
        }
        return taskDao.query(query);
    }

    /** With the network available, starts again on the executor the tasks that failed (state 10). */
    public final void startEligibleAsync(boolean networkAvailable) {
        if (!networkAvailable) {
            return;
        }
        // Runs on the single-thread executor after any batch already queued. Each failed row is
        // restarted through setTaskState, and refreshList then makes the lists count again.
        executor.execute(() -> {
            try (DownloadTaskCursor cursor = taskDao.queryByStates(new int[]{10})) {
                while (cursor.moveToNext()) {
                    setTaskState(cursor.getId(), true);
                }
            }
            refreshList();
        });
    }
}
