/*
 * Holds one download task's record and lets it pass between components as a Parcelable. Parceling
 * is positional: writeToParcel writes the fields in a fixed sequence, and CREATOR reads them back
 * in exactly that sequence. Any added, removed or reordered field must change both methods
 * together, or every later field is read from the wrong bytes. The query helpers derive facts from
 * the fields: a display name from filePath or videoName, two values from the extraJson object, and
 * whether the task carries request data such as a cookie or a thread count.
 */
package com.drasavik.main.business.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Logger2;
import app.util.CloudFileUtils;
import app.util.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskData implements Parcelable {
    /**
     * Shared logger that the extraJson helpers use to record parse failures before they fall back
     * to a default value.
     */
    public static final Logger2 cursorHolderLogger = new Logger2("DownloadTaskDataCursorHolder");

    /**
     * Set to 1 by the no-argument constructor and by CREATOR, while the int constructor leaves it
     * at 0. It is never written to the parcel, so it does not survive a round trip unless the
     * reader sets it.
     */
    public int version;

    public long taskId;
    public String pageTitle;
    public String originalUrl;
    public String directory;
    public String filePath;
    public String audioUrl;
    public String localPath;
    public String videoName;
    public int status;
    public long downloadedSize;
    public long totalSize;
    public long createdTime;
    public long speed;
    public String url;
    public long startTime;
    public long finishTime;
    public String pageUrl;
    public String referer;
    public String cookie;
    public String thumbnail;
    public String userAgent;
    public String extra;
    public boolean isPaused;
    public boolean isCompleted;
    public boolean isHidden;
    /**
     * DownloadService reads this as a whole percentage: it casts it to int and feeds it to a
     * progress bar whose maximum is 100.
     */
    public long progress;
    public String mimeType;

    /**
     * hasDownloadData treats any value above zero as evidence that the task has download data.
     */
    public int threadCount;
    public int retryCount;
    public boolean isResumable;
    public long pauseTime;
    public int priority;
    public int pageIndex;
    public String cacheDir;
    /**
     * JSON object text with optional keys such as prepare_transfer_id and need_save_to_cloud; null
     * or empty means no key is set.
     */
    public String extraJson;

    public boolean isFromCloud;
    public long lastUpdateTime;
    public String tag;
    public int sourceType;
    public String note;

    public DownloadTaskData() {
        version = 1;
    }

    // 不设置版本号，由调用方赋值
    public DownloadTaskData(int i) {
    }

    /**
     * Prefers the file on disk. For a filePath of /sdcard/Download/clip.mp4, File.getName yields
     * clip.mp4, which is then passed to FileUtils.getNameWithoutExtension. With a null or empty
     * filePath the method returns videoName unchanged, and that may itself be null.
     */
    public final String getFileName() {
        String filePath = this.filePath;
        if (!TextUtils.isEmpty(filePath)) {
            String fileName = new File(filePath).getName();
            return FileUtils.getNameWithoutExtension(fileName);
        } else {
            String videoName = this.videoName;
            return videoName;
        }
    }

    /**
     * Returns -1 when extraJson is null or empty and also when it is not valid JSON, in which case
     * the error is logged. If the text parses but lacks the key, optLong yields 0, so callers can
     * tell "no JSON" (-1) from "no key" (0). For {"prepare_transfer_id":42} the result is 42.
     */
    public final long getPrepareTransferId() {
        String json = this.extraJson;
        boolean empty = TextUtils.isEmpty(json);
        if (empty) {
            return -1L;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(json);
                long prepareTransferId = jSONObject.optLong("prepare_transfer_id");
                return prepareTransferId;
            } catch (JSONException e) {
                Logger2 logger2 = cursorHolderLogger;
                logger2.error(null, e);
                return -1;
            }
        }
    }

    /**
     * Follows the same pattern as getPrepareTransferId. Empty text, a parse error or a missing key
     * all give false; only a key that org.json reads as true gives true.
     */
    public final boolean needSaveToCloud() {
        String json = this.extraJson;
        boolean empty = TextUtils.isEmpty(json);
        if (empty) {
            return false;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(json);
                boolean optBoolean = jSONObject.optBoolean("need_save_to_cloud");
                return optBoolean;
            } catch (JSONException e) {
                Logger2 logger2 = cursorHolderLogger;
                logger2.error(null, e);
                return false;
            }
        }
    }

    public final boolean hasDownloadData() {
        // Cloud URLs always count as having download data. Any other URL needs a non-empty cookie
        // or a positive threadCount. For example, a plain URL with a null cookie and threadCount 0
        // gives false.
        boolean isCloudDownloadTask = CloudFileUtils.isCloudUrl(url);
        return isCloudDownloadTask ? true : !TextUtils.isEmpty(cookie) || threadCount > 0;
    }

    /**
     * Rebuilds a task from a parcel produced by writeToParcel, so it must read the same types in
     * the same order.
     */
    public static final Creator<DownloadTaskData> CREATOR = new Creator<>() {

        @Override
        public final DownloadTaskData createFromParcel(Parcel source) {
            // The int constructor skips the default version, so version is set explicitly on the
            // next line, because it is not stored in the parcel.
            DownloadTaskData download = new DownloadTaskData(0);
            download.version = 1;
            download.taskId = source.readLong();
            download.pageTitle = source.readString();
            download.originalUrl = source.readString();
            download.directory = source.readString();
            download.filePath = source.readString();
            download.audioUrl = source.readString();
            download.localPath = source.readString();
            download.videoName = source.readString();
            download.status = source.readInt();
            download.downloadedSize = source.readLong();
            download.totalSize = source.readLong();
            download.createdTime = source.readLong();
            download.speed = source.readLong();
            download.url = source.readString();
            download.startTime = source.readLong();
            download.finishTime = source.readLong();
            download.pageUrl = source.readString();
            download.referer = source.readString();
            download.cookie = source.readString();
            download.thumbnail = source.readString();
            download.userAgent = source.readString();
            download.extra = source.readString();
            // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            download.isPaused = source.readByte() != 0;
            download.isCompleted = source.readByte() != 0;
            download.isHidden = source.readByte() != 0;
            download.progress = source.readLong();
            download.mimeType = source.readString();
            download.threadCount = source.readInt();
            download.retryCount = source.readInt();
            download.isResumable = source.readByte() != 0;
            download.pauseTime = source.readLong();
            download.priority = source.readInt();
            download.pageIndex = source.readInt();
            download.cacheDir = source.readString();
            download.extraJson = source.readString();
            download.isFromCloud = source.readByte() != 0;
            download.lastUpdateTime = source.readLong();
            download.tag = source.readString();
            download.sourceType = source.readInt();
            download.note = source.readString();
            return download;
        }

        @Override
        public final DownloadTaskData[] newArray(int size) {
            return new DownloadTaskData[size];
        }
    };

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes every field except version, in the order createFromParcel expects. String fields may
     * be null, since Parcel.writeString accepts null and readString returns it.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskId);
        dest.writeString(pageTitle);
        dest.writeString(originalUrl);
        dest.writeString(directory);
        dest.writeString(filePath);
        dest.writeString(audioUrl);
        dest.writeString(localPath);
        dest.writeString(videoName);
        dest.writeInt(status);
        dest.writeLong(downloadedSize);
        dest.writeLong(totalSize);
        dest.writeLong(createdTime);
        dest.writeLong(speed);
        dest.writeString(url);
        dest.writeLong(startTime);
        dest.writeLong(finishTime);
        dest.writeString(pageUrl);
        dest.writeString(referer);
        dest.writeString(cookie);
        dest.writeString(thumbnail);
        dest.writeString(userAgent);
        dest.writeString(extra);
        dest.writeByte((byte) (isPaused ? 1 : 0));
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeLong(progress);
        dest.writeString(mimeType);
        dest.writeInt(threadCount);
        dest.writeInt(retryCount);
        dest.writeByte((byte) (isResumable ? 1 : 0));
        dest.writeLong(pauseTime);
        dest.writeInt(priority);
        dest.writeInt(pageIndex);
        dest.writeString(cacheDir);
        dest.writeString(extraJson);
        dest.writeByte((byte) (isFromCloud ? 1 : 0));
        dest.writeLong(lastUpdateTime);
        dest.writeString(tag);
        dest.writeInt(sourceType);
        dest.writeString(note);
    }

    /** The task's MIME type (kept in url, from the mime_type column) is a video type. */
    public final boolean isVideo() {
        return CloudFileUtils.isVideoMime(url);
    }

    /** The size of the whole file. */
    public final long getFileSize() {
        return totalSize;
    }
}
