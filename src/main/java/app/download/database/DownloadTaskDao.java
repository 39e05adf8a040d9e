/*
 * Reads and writes the download_task table through the inherited database field, and keeps an
 * id-keyed cache of up to 200 task records. getById is the only path that fills the cache: it
 * loads a missing row through DownloadTaskCursor and evicts the oldest-loaded entry when the cache
 * is full. delete removes entries from the cache. Each update method writes the row first and,
 * only if a row changed, patches the matching cached record under the cache's lock, so cached
 * records follow the table. insert, delete and updateState also reset cachedCount and cachedIds,
 * and buildQuery turns a DownloadTaskQuery into the selection, ordered arguments and sort clause
 * that query and count use.
 */
package app.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.gtm.a_2;
import com.drasavik.main.business.download.model.DownloadTaskData;

import app.download5.DownloadTaskCounter;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger2;

import model.FileType;

import status.StatusNameUtils;

import stringutil.StringConcat;

import format.StringFormatter;


public final class DownloadTaskDao extends DownloadTaskCounter {

    public static final Logger2 logger = new Logger2("DownloadTaskDao");

    /**
     * Shared record map. Every read or change of it in this class happens inside
     * synchronized(cache), which keeps its map and order list in step.
     */
    public final DownloadTaskCache cache;

    /**
     * -1 marks the count as unknown; insert, delete and updateState set it back to -1 after a
     * successful write.
     */
    public volatile int cachedCount = -1;
    /**
     * Set to null, under cacheLock, at the same three points that reset cachedCount.
     */
    public volatile long[] cachedIds = null;
    public final Object cacheLock = new Object();


    public DownloadTaskDao(Context context) {
        super(context);
        this.cache = new DownloadTaskCache();
    }

    /**
     * Query tasks from database based on query conditions
     */
    public final DownloadTaskCursor query(DownloadTaskQuery query) {
        // A null column list returns every column of the table. An empty selection from buildQuery
        // matches all rows, and a null orderBy leaves the order to SQLite. The caller owns the
        // returned cursor and must close it.
        QuerySpec querySpec = buildQuery(query);
        Cursor raw = database.getReadableDatabase().query("download_task", null,
                querySpec.selection,
                querySpec.selectionArgs,
                null,
                null,
                querySpec.orderBy);
        return new DownloadTaskCursor(raw);
    }

    /**
     * Insert new task into database
     *
     * Invalidates ID count cache
     *
     */
    public final long insert(DownloadTaskData task) {
        ContentValues values = new ContentValues();
        // A data: URI is refused: nothing is written and 0 is returned instead of a row id.
        // pageTitle must be non-null, since startsWith is called on it.
        if (task.pageTitle.startsWith("data:")) {
            return 0;
        }
        values.put("url", task.pageTitle);
        values.put("web_url", task.directory);
        values.put("group_m3u8_url", task.tag);
        values.put("audio_url", task.originalUrl);
        values.put("name", task.videoName);
        values.put("local_path", task.filePath);
        values.put("pre_download_path", task.audioUrl);
        values.put("downloaded_size", task.downloadedSize);
        values.put("total_size", task.totalSize);
        // pre_total_size always starts at 0, and DownloadTaskCursor does not read it.
        values.put("pre_total_size", 0);
        values.put("quality", task.threadCount);
        // The state value is stored as its code; the cursor maps the code back to the value.
        values.put("state", StatusNameUtils.toCode(task.version));
        values.put("thumbnail_url", task.localPath);
        values.put("duration", task.cookie);
        values.put("error_code", task.status);
        values.put("speed", task.speed);
        values.put("mime_type", task.url);
        values.put("begin_time", task.startTime);
        values.put("end_time", task.finishTime);
        values.put("is_m3u8", task.isCompleted ? 1 : 0);
        values.put("is_favourite", task.isHidden ? 1 : 0);
        values.put("download_percentage", task.progress);
        values.put("request_header", task.mimeType);
        values.put("source", task.retryCount);
        values.put("album_id", task.pauseTime);
        values.put("width", task.priority);
        values.put("height", task.pageIndex);
        values.put("referer_list_str", task.cacheDir);
        values.put("extra", task.extraJson);
        values.put("is_audio", task.isFromCloud ? 1 : 0);
        values.put("processing_progress", task.lastUpdateTime);
        values.put("video_path", task.userAgent);
        values.put("audio_path", task.extra);
        values.put("media_source_type", task.sourceType);
        logger.debug("Insert");
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a real row id
        // resets the counts below.
        long taskId = database.getWritableDatabase()
                .insert("download_task", null, values);
        // The new record is not put in the record cache; getById loads it on first request.
        if (taskId > 0) {
            cachedCount = -1;
            synchronized (this.cacheLock) {
                this.cachedIds = null;
            }
        }
        return taskId;
    }

    /**
     * Delete task by ID
     */
    public final void delete(long taskId) {
        // Looking the task up first makes an unknown id a no-op. It also loads the row into the
        // record cache, possibly evicting another entry, just before the row is deleted.
        DownloadTaskData task = getById(taskId);
        if (task != null) {
            logger.debug("delete");
            if (database.getWritableDatabase().delete("download_task",  "_id=?", new String[]{String.valueOf(taskId)}) > 0) {
                cachedCount = -1;
                synchronized (this.cacheLock) {
                    this.cachedIds = null;
                }
                // Both the map and the order list must lose the id; otherwise stale ids would take
                // up slots within the 200-entry limit.
                synchronized (this.cache) {
                    this.cache.entries.remove(Long.valueOf(taskId));
                    // Long.valueOf makes this call remove(Object), which matches by value; an int
                    // argument would select remove(int) and drop an entry by position instead.
                    this.cache.order.remove(Long.valueOf(taskId));
                }
            }
        }
    }

    /**
     * Get task by ID
     */
    @Nullable
    public final DownloadTaskData getById(long taskId) {
        Cursor cursor = null;
        // A hit returns the same instance that the update methods mutate, so callers see later
        // updates, and any change they make also alters the cached copy.
        // The row is read and cached under the cache's lock, so a write's patch, made under the
        // same lock after its database write, cannot be overtaken by an older read.
        synchronized(this.cache) {
            // Only non-null records are ever stored, so a key that is present always yields a
            // record.
            if (this.cache.entries.containsKey(taskId)) {
                logger.debug("get, id: " + taskId + ", from cache: true");
                return this.cache.get(taskId);
            }
            try {
                cursor = database.getReadableDatabase().query("download_task", null,
                        "_id = ?", new String[]{String.valueOf(taskId)},
                        null, null, null, null);
                // A missing row caches nothing, so repeated requests for an unknown id query the
                // database each time and return null.
                if (cursor != null && cursor.moveToFirst()) {
                    DownloadTaskCursor dpc = new DownloadTaskCursor(cursor);
                    DownloadTaskData task = dpc.toDownloadTaskData();
                    long id = task.taskId;
                    // Evict the oldest entry once the cache is full
                    if (this.cache.order.size() == this.cache.MAX_SIZE) {
                        Long oldest = this.cache.order.remove(0);
                        this.cache.entries.remove(oldest);
                    }
                    // Keyed by the id read from the row, which equals taskId because the query
                    // matched on _id.
                    this.cache.entries.put(id, task);
                    this.cache.order.add(id);
                    logger.debug("get, id: " + taskId + ", from cache: false");
                    return task;
                }
            } finally {
                // Runs on every exit, including the early return and a thrown exception, so the
                // cursor is always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Count tasks matching query conditions
     */
    /** The id of the latest finished task in one of the states, or defaultId when there is none. */
    public final long getFirstTaskIdByStates(int[] states, long defaultId) {
        DownloadTaskQuery query = new DownloadTaskQuery();
        query.states = states;
        try (DownloadTaskCursor cursor = query(query)) {
            // buildQuery converts the states to codes and, with sortOrder left at 0, orders by
            // end_time DESC, so the first row has the latest end time. A null or empty states
            // array adds no filter, so the latest task in any state is returned. The try block
            // closes the cursor.
            return cursor.moveToFirst() ? cursor.getId() : defaultId;
        }
    }

    public final int count(DownloadTaskQuery query) {
        QuerySpec sm = buildQuery(query);
        // Uses the same selection and arguments as query, so the count matches the rows query
        // would return; the sort clause is not needed.
        return countItems(sm.selection, sm.selectionArgs);
    }

    /**
     * Get tasks by states
     */
    public final DownloadTaskCursor queryByStates(int[] states) {
        // states must be non-null, since buildArgs reads its length. Passing -1 as the album id
        // keeps exactly one argument per placeholder. Rows come back in ascending _id order.
        SQLiteDatabase db = database.getReadableDatabase();
        String placeholders = buildPlaceholders(states);
        String[] selectionArgs = buildArgs(states, -1);
        String selection = StringConcat.concat("state IN ", placeholders);
        Cursor cursor =  db.query("download_task", null, selection,
                selectionArgs, null, null, "_id");
        return new DownloadTaskCursor(cursor);
    }

    /**
     * Update album ID for task
     */
    public final void updateAlbumId(long taskId, long albumId) {
        ContentValues values = new ContentValues();
        values.put("album_id", albumId);
        // The cached record is patched only after the table accepts the write, and under the lock
        // that getById holds while loading, so the record gets only values the table has accepted.
        // album_id maps to the pauseTime field.
        if (database.getWritableDatabase().update("download_task", values,
                "_id=?", new String[]{String.valueOf(taskId)}) > 0) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    task.pauseTime = albumId;
                }
            }
        }
    }

    /**
     * Update total size for task
     */
    public final boolean updateTotalSize(long taskId, long totalSize) {
        logger.debug(StringFormatter.format(taskId, "updateTotalSize, id: ", ", totalSize:") + totalSize);
        ContentValues values = new ContentValues();
        values.put("total_size", totalSize);
        // The result is false when no row has this id, and the cache is then left alone.
        boolean updated = database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0;
        if (updated) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    task.totalSize = totalSize;
                }
            }
        }
        return updated;
    }

    public final void updateProgress(long taskId, long progress, long speed, long totalProgress) {
        ContentValues values = new ContentValues();
        values.put("downloaded_size", progress);
        values.put("speed", speed);
        values.put("download_percentage", totalProgress);
        // All three columns are written in one statement, so the row never holds the new size
        // alongside the old speed or percentage. download_percentage maps to the record's progress
        // field.
        if (database.getWritableDatabase()
                .update("download_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    task.downloadedSize = progress;
                    task.speed = speed;
                    task.progress = totalProgress;
                }
            }
        }
    }

    public final void updateLocalPath(long taskId, String localPath) {
        ContentValues values = a_2.b("local_path", localPath);
        if (database.getWritableDatabase().update("download_task", values,"_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // local_path maps to the filePath field.
                    task.filePath = localPath;
                }
            }
        }
    }

    public final void updateDuration(long taskId, String duration) {
        ContentValues values = a_2.b("duration", duration);
        if (database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // Duration is kept in the record's cookie field, matching how the cursor reads
                    // it.
                    task.cookie = duration;
                }
            }
        }
    }

    /**
     * Unlike the other update methods, this one takes the task id last. Width and height go into
     * the priority and pageIndex fields.
     */
    public final boolean updateSize(int width, int height, long taskId) {
        ContentValues values = new ContentValues();
        values.put("width", width);
        values.put("height", height);
        boolean updated = database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0;
        if (updated){
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    task.priority = width;
                    task.pageIndex = height;
                }
            }
        }
        return updated;
    }

    /** Marks the task opened; true when its row was updated. */
    public final boolean updateOpened(long taskId) {
        ContentValues values = new ContentValues();
        values.put("opened", 1);
        if (database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) <= 0) {
            return false;
        }
        synchronized (this.cache) {
            DownloadTaskData task = this.cache.get(taskId);
            if (task != null) {
                // The cursor reads the opened column into isPaused.
                task.isPaused = true;
            }
        }
        return true;
    }

    public final void updateMd5(long taskId, String md5) {
        ContentValues values = a_2.b("md5", md5);
        if (database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // md5 maps to the note field. Once a non-empty value is stored, the row no
                    // longer matches buildQuery's noMd5 filter.
                    task.note = md5;
                }
            }
        }
    }

    /**
     * Update state for task
     *
     * Invalidates ID count cache
     *
     */
    public final boolean updateState(int state, long taskId) {
        logger.debug(StringFormatter.format(taskId, "updateState, id: ", ", downloadState:") + StatusNameUtils.toName(state));
        ContentValues values = new ContentValues();
        values.put("state", StatusNameUtils.toCode(state));
        boolean updated = database.getWritableDatabase().update("download_task", values,
                "_id=?", new String[]{String.valueOf(taskId)}) > 0;
        if (updated) {
            // A state change alters which rows the state filters match, so the counts are reset,
            // as after insert and delete.
            cachedCount = -1;
            synchronized (this.cacheLock) {
                this.cachedIds = null;
            }
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    task.version = state;
                }
            }
        }
        return updated;
    }

    /**
     * Update end time for task
     */
    public final boolean updateEndTime(long taskId, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("end_time", timestamp);
        boolean updated = database.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0;
        if (updated) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // end_time drives sort orders 0 and 1 in buildQuery, and so decides which task
                    // getFirstTaskIdByStates returns.
                    task.finishTime = timestamp;
                }
            }
        }
        return updated;
    }

    /**
     * Update error code for task
     */
    public final boolean updateErrorCode(int errorCode, long taskId) {
        logger.debug("updateErrorCode, id: " + taskId + ", errorCode:" + errorCode);
        ContentValues values = new ContentValues();
        values.put("error_code", errorCode);
        boolean updated = database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0;
        if (updated) {
            synchronized(this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // error_code maps to the record's status field.
                    task.status = errorCode;
                }
            }
        }
        return updated;
    }

    /**
     * Helper class for query conditions
     */
    public static final class DownloadTaskQuery {
        @Nullable
        public String nameKeyword;
        public long albumId;
        public FileType fileType;
        @Nullable
        public List<String> webUrls;
        public int[] states;
        public int locked = -1;
        public int favourite = -1;
        public int opened = -1;
        public boolean noMd5;
        /**
         * Values 0 through 7 choose the sort clause in buildQuery; any other value leaves the
         * order unset.
         */
        public int sortOrder = 0;
    }

    /**
     * Container for query parameters
     */
    public static final class QuerySpec {
        public String selection;
        public String[] selectionArgs;
        public String orderBy;
    }

    /**
     * Build SQL placeholders for state query
     */
    public static String buildPlaceholders(int[] states) {
        // Builds one ? per state inside parentheses: three states give (?, ?, ?) and one gives
        // (?). Null or empty input returns null.
        if (states != null && states.length > 0) {
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < states.length; ++i) {
                if (i == 0) {
                    placeholders.append("(");
                } else {
                    placeholders.append(", ");
                }
                placeholders.append("?");
                if (i == states.length - 1) {
                    placeholders.append(")");
                }
            }
            return placeholders.toString();
        }
        return null;
    }

    /**
     * Build query parameters based on query conditions
     */
    public static QuerySpec buildQuery(DownloadTaskQuery query) {
        ArrayList<String> selectionArgs = new ArrayList();
        String selection = "";
        if (query.states != null && query.states.length > 0) {
            selection = "state IN " + buildPlaceholders(query.states);
            for(int i = 0; i < query.states.length; ++i) {
                // Each state is converted to its stored code, in the same order as the
                // placeholders.
                int stateToQuery = StatusNameUtils.toCode(query.states[i]);
                selectionArgs.add(String.valueOf(stateToQuery));
            }
        }
        if (query.fileType != null && query.fileType != FileType.All) {
            // Each clause adds AND only when another clause precedes it, so the first condition
            // never starts with AND.
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            if (query.fileType == FileType.ImageAndVideo) {
                // octet-stream and application/mp4 count as media here. Others is the complement,
                // built with NOT LIKE, but in SQL a NULL mime_type fails both LIKE and NOT LIKE,
                // so such rows match neither filter.
                selection = selection + " (mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ?) ";
                selectionArgs.add("image/%");
                selectionArgs.add("video/%");
                selectionArgs.add("application/mp4");
                selectionArgs.add("application/octet-stream");
                selectionArgs.add("binary/octet-stream");
            } else if (query.fileType == FileType.Others) {
                selection = selection + " (mime_type NOT LIKE ? AND mime_type NOT LIKE ? AND mime_type NOT LIKE ? AND mime_type NOT LIKE ? AND mime_type NOT LIKE ?) ";
                selectionArgs.add("image/%");
                selectionArgs.add("video/%");
                selectionArgs.add("application/mp4");
                selectionArgs.add("application/octet-stream");
                selectionArgs.add("binary/octet-stream");
            } else if (query.fileType == FileType.Video) {
                // Video also keeps the generic binary types, so an octet-stream download shows
                // under both Video and ImageAndVideo.
                selection = selection + " (mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ?) ";
                selectionArgs.add("video/%");
                selectionArgs.add("application/mp4");
                selectionArgs.add("application/octet-stream");
                selectionArgs.add("binary/octet-stream");
            } else if (query.fileType == FileType.Image) {
                selection = selection + " mime_type LIKE ? ";
                selectionArgs.add("image/%");
            }
        }
        if (query.albumId > 0L) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            selection = StringConcat.concat(selection, " album_id = ? ");
            selectionArgs.add(String.valueOf(query.albumId));
        }
        if (query.locked >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            selection = StringConcat.concat(selection, " locked = ? ");
            selectionArgs.add(String.valueOf(query.locked));
        }
        if (query.favourite >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            selection =StringConcat.concat(selection, " is_favourite = ? ");
            selectionArgs.add(String.valueOf(query.favourite));
        }
        if (query.opened >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            selection = StringConcat.concat(selection, " opened = ? ");
            selectionArgs.add(String.valueOf(query.opened));
        }
        if (query.nameKeyword != null && !TextUtils.isEmpty(query.nameKeyword)) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            selection = StringConcat.concat(selection, " name LIKE ? ");
            // The keyword is wrapped in % for a substring match; any % or _ inside it also acts as
            // a LIKE wildcard.
            selectionArgs.add("%" + query.nameKeyword + "%");
        }
        if (query.webUrls != null && !query.webUrls.isEmpty()) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            // The OR group is bracketed so that it stays a single condition when ANDed with the
            // others; its arguments are added in list order.
            String query2 = StringConcat.concat(selection, " (");
            for(int pos = 0; pos < query.webUrls.size(); ++pos) {
                if (pos > 0) {
                    query2 = StringConcat.concat(query2, " OR ");
                }
                // INSTR gives the 1-based position of the argument within web_url, or 0 when it is
                // absent, so > 0 means the URL contains it.
                query2 = StringConcat.concat(query2, " INSTR(web_url, ?) > 0 ");
                selectionArgs.add(query.webUrls.get(pos));
            }
            selection = StringConcat.concat(query2, ")");
        }
        if (query.noMd5) {
            if (!TextUtils.isEmpty(selection)) {
                selection = StringConcat.concat(selection, " AND ");
            }
            selection = StringConcat.concat(selection, " (");
            // Adds no argument; an empty string and NULL both count as having no MD5.
            selection = StringConcat.concat(selection, "md5='' OR md5 IS NULL ");
            selection = StringConcat.concat(selection, ")");
        }
        // Arguments were appended in the same order as their placeholders; for example, two states
        // plus favourite 1 give the two state codes followed by "1".
        String[] selectionArgsArray = selectionArgs.toArray(new String[0]);
        String orderBy = null;
        switch (query.sortOrder) {
            case 0:
                orderBy = "end_time DESC";
                break;
            case 1:
                orderBy = "end_time ASC";
                break;
            case 2:
                orderBy = "name ASC";
                break;
            case 3:
                orderBy = "name DESC";
                break;
            case 4:
                orderBy = "total_size DESC";
                break;
            case 5:
                orderBy = "total_size ASC";
                break;
            case 6:
                orderBy = "begin_time ASC";
                break;
            case 7:
                orderBy = "begin_time DESC";
                break;
        }
        logger.debug("selectionArgs " + selectionArgs);
        logger.debug("selection = " + selection);
        QuerySpec m = new QuerySpec();
        m.selection = selection;
        m.selectionArgs = selectionArgsArray;
        m.orderBy = orderBy;
        return m;
    }

    /**
     * Build arguments for state queries
     */
    public static String[] buildArgs(int[] states, long albumId) {
        // When the album id is above 0 it takes the last slot, matching the album_id=? that
        // countByStates appends after the IN list; two states and album 7 give the two codes, then
        // "7". states must be non-null.
        String[] result = new String[states.length + (albumId > 0L ? 1 : 0)];
        for(int i = 0; i < states.length; ++i) {
            int state = StatusNameUtils.toCode(states[i]);
            result[i] = String.valueOf(state);
        }
        if (albumId > 0L) {
            result[states.length] = String.valueOf(albumId);
        }
        return result;
    }

    public final int countByStates(int[] states, long albumId) {
        // Counts with SQL COUNT rather than by fetching rows, and the result stays 0 if no row
        // comes back.
        SQLiteDatabase database = this.database.getReadableDatabase();
        String placeholders = buildPlaceholders(states);
        // Uses the same state IN placeholders and argument order as queryByStates, adding the
        // album clause only when albumId > 0.
        String selection =  StringConcat.concat("state IN ", placeholders);
        if (albumId > 0L) {
            selection = StringConcat.concat(selection, " AND album_id=?");
        }
        String[] selectionArgs = buildArgs(states, albumId);
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("download_task", new String[]{"COUNT(_id) AS download_task_count"}, selection, selectionArgs, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /** Writes one column of the task's row; true when the row was changed. */
    private boolean updateColumn(long taskId, ContentValues values) {
        return database.getWritableDatabase().update("download_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0;
    }

    public final void updateTempFilePath(long taskId, String tempFilePath) {
        ContentValues values = new ContentValues();
        values.put("temp_file_path", tempFilePath);
        if (updateColumn(taskId, values)) {
            synchronized (this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // temp_file_path maps to the thumbnail field.
                    task.thumbnail = tempFilePath;
                }
            }
        }
    }

    /** Writes the downloaded size alone. */
    public final boolean updateProgress(long taskId, long downloadedSize) {
        ContentValues values = new ContentValues();
        values.put("downloaded_size", downloadedSize);
        // Unlike the four-argument updateProgress, this leaves speed and download_percentage
        // unchanged in both the row and the cached record.
        boolean updated = updateColumn(taskId, values);
        if (updated) {
            synchronized (this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    task.downloadedSize = downloadedSize;
                }
            }
        }
        return updated;
    }

    public final boolean updateMimeType(long taskId, String mimeType) {
        ContentValues values = new ContentValues();
        values.put("mime_type", mimeType);
        boolean updated = updateColumn(taskId, values);
        if (updated) {
            synchronized (this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // mime_type maps to the url field. Changing it changes which fileType filters
                    // match the row and whether isPlayable treats the row as video.
                    task.url = mimeType;
                }
            }
        }
        return updated;
    }

    public final boolean updateProcessingProgress(long taskId, int progress) {
        ContentValues values = new ContentValues();
        values.put("processing_progress", progress);
        boolean updated = updateColumn(taskId, values);
        if (updated) {
            synchronized (this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // The int is widened into the long lastUpdateTime field, which the cursor
                    // fills from processing_progress.
                    task.lastUpdateTime = progress;
                }
            }
        }
        return updated;
    }

    public final void updateIsAudio(long taskId, boolean isAudio) {
        ContentValues values = new ContentValues();
        values.put("is_audio", isAudio ? 1 : 0);
        if (updateColumn(taskId, values)) {
            synchronized (this.cache) {
                DownloadTaskData task = this.cache.get(taskId);
                if (task != null) {
                    // is_audio maps to isFromCloud. It is stored as 1 or 0, and any non-zero value
                    // reads back as true.
                    task.isFromCloud = isAudio;
                }
            }
        }
    }
}
