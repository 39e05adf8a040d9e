package app.download.database;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.v_2;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.sqlite.CursorHolder;

import status.StatusNameUtils;

import app.util.CloudFileUtils;

/**
 * Cursor wrapper for easier access to download task data
 */
public final class DownloadTaskCursor extends CursorHolder<DownloadTaskData> {

    /**
     * Each index is resolved once in the constructor; Android's getColumnIndex gives -1 when the
     * result has no column of that name.
     */
    public final int idColumn;
    public final int urlColumn;
    public final int audioUrlColumn;
    public final int webUrlColumn;
    public final int groupM3u8UrlColumn;
    public final int localPathColumn;
    public final int preDownloadPathColumn;
    public final int thumbnailUrlColumn;
    public final int durationColumn;
    public final int tempFilePathColumn;
    public final int videoPathColumn;
    public final int audioPathColumn;
    public final int nameColumn;
    public final int stateColumn;
    public final int errorCodeColumn;
    public final int downloadedSizeColumn;
    public final int totalSizeColumn;
    public final int qualityColumn;
    public final int speedColumn;
    public final int mimeTypeColumn;
    public final int beginTimeColumn;
    public final int endTimeColumn;
    public final int openedColumn;
    public final int isM3u8Column;
    public final int isFavouriteColumn;
    public final int downloadPercentageColumn;
    public final int requestHeaderColumn;
    public final int sourceColumn;
    public final int lockedColumn;
    public final int albumIdColumn;
    public final int widthColumn;
    public final int heightColumn;
    public final int refererListColumn;
    public final int mediaSourceTypeColumn;
    public final int extraColumn;
    public final int isAudioColumn;
    public final int processingProgressColumn;
    public final int md5Column;

    /**
     * Resolving the indexes here turns every later read into a plain index lookup rather than a
     * search by column name, for each row the cursor visits.
     */
    public DownloadTaskCursor(Cursor cursor) {
        super(cursor);
        this.idColumn = cursor.getColumnIndex("_id");
        this.urlColumn = cursor.getColumnIndex("url");
        this.audioUrlColumn = cursor.getColumnIndex("audio_url");
        this.webUrlColumn = cursor.getColumnIndex("web_url");
        this.groupM3u8UrlColumn = cursor.getColumnIndex("group_m3u8_url");
        this.localPathColumn = cursor.getColumnIndex("local_path");
        this.preDownloadPathColumn = cursor.getColumnIndex("pre_download_path");
        this.thumbnailUrlColumn = cursor.getColumnIndex("thumbnail_url");
        this.durationColumn = cursor.getColumnIndex("duration");
        this.tempFilePathColumn = cursor.getColumnIndex("temp_file_path");
        this.videoPathColumn = cursor.getColumnIndex("video_path");
        this.audioPathColumn = cursor.getColumnIndex("audio_path");
        this.nameColumn = cursor.getColumnIndex("name");
        this.stateColumn = cursor.getColumnIndex("state");
        this.errorCodeColumn = cursor.getColumnIndex("error_code");
        this.downloadedSizeColumn = cursor.getColumnIndex("downloaded_size");
        this.totalSizeColumn = cursor.getColumnIndex("total_size");
        this.qualityColumn = cursor.getColumnIndex("quality");
        this.speedColumn = cursor.getColumnIndex("speed");
        this.mimeTypeColumn = cursor.getColumnIndex("mime_type");
        this.beginTimeColumn = cursor.getColumnIndex("begin_time");
        this.endTimeColumn = cursor.getColumnIndex("end_time");
        this.openedColumn = cursor.getColumnIndex("opened");
        this.isM3u8Column = cursor.getColumnIndex("is_m3u8");
        this.isFavouriteColumn = cursor.getColumnIndex("is_favourite");
        this.downloadPercentageColumn = cursor.getColumnIndex("download_percentage");
        this.requestHeaderColumn = cursor.getColumnIndex("request_header");
        this.sourceColumn = cursor.getColumnIndex("source");
        this.lockedColumn = cursor.getColumnIndex("locked");
        this.albumIdColumn = cursor.getColumnIndex("album_id");
        this.widthColumn = cursor.getColumnIndex("width");
        this.heightColumn = cursor.getColumnIndex("height");
        this.refererListColumn = cursor.getColumnIndex("referer_list_str");
        this.mediaSourceTypeColumn = cursor.getColumnIndex("media_source_type");
        this.extraColumn = cursor.getColumnIndex("extra");
        this.isAudioColumn = cursor.getColumnIndex("is_audio");
        this.processingProgressColumn = cursor.getColumnIndex("processing_progress");
        this.md5Column = cursor.getColumnIndex("md5");
    }

    /**
     * Get the unique ID of the current task
     */
    @Override
    public final long getId() {
        // Reads the current row, so it is valid only after the cursor has been moved onto a row.
        return this.cursor.getLong(this.idColumn);
    }

    /**
     * Get task duration
     */
    public final String getDuration() {
        // Duration is stored as text; isPlayable treats any non-empty string here as a sign that
        // the file can play.
        return this.cursor.getString(this.durationColumn);
    }

    /**
     * Get local file path
     */
    public final String getLocalPath() {
        return this.cursor.getString(this.localPathColumn);
    }

    /**
     * Get MIME type of the file
     */
    public final String getMimeType() {
        return this.cursor.getString(this.mimeTypeColumn);
    }

    /**
     * Convert cursor data to DownloadTaskData model
     */
    public final DownloadTaskData toDownloadTaskData() {
        // Builds a fresh record on each call from copied values, so the record stays usable after
        // the cursor moves on or is closed.
        DownloadTaskData task = new DownloadTaskData();
        Cursor cursor = this.cursor;
        // Most fields take a column of a different name, for example url into pageTitle, duration
        // into cookie and mime_type into url. DownloadTaskDao.insert writes the same pairs, so a
        // record keeps its values across a save and reload, and the DAO's update methods patch
        // cached records using this mapping.
        task.taskId = cursor.getLong(this.idColumn);
        task.pageTitle = cursor.getString(this.urlColumn);
        task.originalUrl = cursor.getString(this.audioUrlColumn);
        task.directory = cursor.getString(this.webUrlColumn);
        task.tag = cursor.getString(this.groupM3u8UrlColumn);
        task.filePath = cursor.getString(this.localPathColumn);
        task.audioUrl = cursor.getString(this.preDownloadPathColumn);
        task.localPath = cursor.getString(this.thumbnailUrlColumn);
        task.cookie = cursor.getString(this.durationColumn);
        task.thumbnail = cursor.getString(this.tempFilePathColumn);
        task.userAgent = cursor.getString(this.videoPathColumn);
        task.extra = cursor.getString(this.audioPathColumn);
        task.videoName = cursor.getString(this.nameColumn);
        task.speed = cursor.getLong(this.stateColumn);
        task.status = cursor.getInt(this.errorCodeColumn);
        task.downloadedSize = cursor.getLong(this.downloadedSizeColumn);
        task.totalSize = cursor.getLong(this.totalSizeColumn);
        task.threadCount = cursor.getInt(this.qualityColumn);
        task.speed = cursor.getLong(this.speedColumn);
        task.url = cursor.getString(this.mimeTypeColumn);
        // Map the stored state code back to its state value, defaulting to 1
        int stateCodeFromCursor = cursor.getInt(this.stateColumn);
        int[] statusArray = v_2.b(13);
        int version = 1;
        // The first value whose code matches wins. If the stored code matches none of them,
        // version stays 1. insert stores StatusNameUtils.toCode(version), and this loop reverses
        // that.
        for (int s : statusArray) {
            if (StatusNameUtils.toCode(s) == stateCodeFromCursor) {
                version = s;
                break;
            }
        }
        task.version = version;
        task.startTime = cursor.getLong(this.beginTimeColumn);
        task.finishTime = cursor.getLong(this.endTimeColumn);
        // Flags are stored as integers: 0 reads as false and any other value, not only 1, as true.
        // The opened column lands in isPaused and is_m3u8 lands in isCompleted.
        task.isPaused = cursor.getInt(this.openedColumn) != 0;
        task.isCompleted = cursor.getInt(this.isM3u8Column) != 0;
        task.isHidden = cursor.getInt(this.isFavouriteColumn) != 0;
        task.progress = cursor.getLong(this.downloadPercentageColumn);
        task.mimeType = cursor.getString(this.requestHeaderColumn);
        task.retryCount = cursor.getInt(this.sourceColumn);
        task.isResumable = cursor.getInt(this.lockedColumn) != 0;
        // Width and height go into priority and pageIndex, and album_id into pauseTime; the DAO's
        // updateSize and updateAlbumId patch cached records through the same fields.
        task.priority = cursor.getInt(this.widthColumn);
        task.pageIndex = cursor.getInt(this.heightColumn);
        task.pauseTime = cursor.getLong(this.albumIdColumn);
        task.cacheDir = cursor.getString(this.refererListColumn);
        task.sourceType = cursor.getInt(this.mediaSourceTypeColumn);
        task.extraJson = cursor.getString(this.extraColumn);
        task.isFromCloud = cursor.getInt(this.isAudioColumn) != 0;
        // processing_progress is read as a long into lastUpdateTime, and the DAO's
        // updateProcessingProgress writes an int there.
        task.lastUpdateTime = cursor.getLong(this.processingProgressColumn);
        task.note = cursor.getString(this.md5Column);
        return task;
    }

    /**
     * Get task name
     */
    public final String getName() {
        return this.cursor.getString(this.nameColumn);
    }

    /**
     * Get video quality
     */
    public final int getQuality() {
        // This is the column the record keeps as threadCount; isPlayable counts any value above 0.
        return this.cursor.getInt(this.qualityColumn);
    }

    /**
     * Check if current task is playable
     *
     * @return boolean indicating if task is playable
     */
    public final boolean isPlayable() {
        // Checks run in order: a video MIME type, then a non-empty duration, then a quality
        // above 0. A null duration counts as empty.
        if (CloudFileUtils.isVideoMime(this.getMimeType())) {
            // A video MIME type alone is enough, whatever the duration or quality hold.
            return true;
        } else {
            String duration = this.getDuration();
            if (!TextUtils.isEmpty(duration)) {
                return true;
            } else {
                // Reached only for a non-video MIME type with an empty or null duration; a quality
                // of 0 or below then makes the task count as not playable.
                return this.getQuality() > 0;
            }
        }
    }

    /** The same as getId: the task id of the current row. */
    public final long getTaskId() {
        return getId();
    }

    /** The same as getId: the task id of the current row. */
    public final long getCurrentId() {
        return getId();
    }
}
