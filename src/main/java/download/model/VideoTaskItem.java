/*
 * Mutable record of one download: its source url, progress counters, file locations, cover, title
 * and flags. Identity is the url alone, because equals and hashCode look only at url, so two items
 * with the same url but different progress are equal in sets and maps. reset clears progress and
 * text fields in place. clone builds a fresh item from the url and copies only part of the state.
 */
package download.model;

import app.util.StringUtils;

public final class VideoTaskItem implements Cloneable {
    public final String url;
    public long updateTime;
    public int state;
    public String mimeType;
    public int errorCode;
    public int type;
    public float percent;
    public long downloadSize;
    public float speed;
    public long downloadedBytes;
    public String resolution;
    public int height;
    public String filePath;
    public String localFile;
    public String coverUrl;
    public String coverPath;
    public int duration;
    public String title;
    public String groupName;
    public String pageUrl;
    public boolean paused;
    public String tag;
    public boolean selected;
    public long createdTime;
    public boolean deleted;
    /** An item that is not to be saved in the download database. */
    public boolean skipSave;
    public String fileName;
    /** The id of the download task this item belongs to, as text. */
    public String taskId;
    public long totalSize;
    public long downloadTime;
    public long totalLength;
    public int cachedTs;
    public int totalTs;
    public boolean completed;

    /**
     * Delegates with empty strings, so title, pageUrl and taskId all start as "".
     */
    public VideoTaskItem(String url) {
        this(url, "", "");
    }

    /**
     * coverUrl starts as "" while the other text fields start as null until set.
     */
    public VideoTaskItem(String url, String title, String pageUrl) {
        this.url = url;
        this.coverUrl = "";
        this.title = title;
        this.pageUrl = pageUrl;
        // The download engine passes the task id here; it is read back as taskId.
        this.taskId = pageUrl;
    }

    /**
     * Sets counters to zero and text fields to "", but sets mimeType to null, so callers reading
     * mimeType after a reset must handle null. url is final and is kept. resolution, height,
     * taskId, fileName, groupName, the size and time totals, and the boolean flags are left as
     * they were.
     */
    public final void reset() {
        this.updateTime = 0;
        this.mimeType = null;
        this.errorCode = 0;
        this.type = 0;
        this.state = 0;
        this.speed = 0.0f;
        this.percent = 0.0f;
        this.downloadSize = 0;
        this.downloadedBytes = 0;
        this.filePath = "";
        this.localFile = "";
        this.coverUrl = "";
        this.coverPath = "";
        this.title = "";
        this.pageUrl = "";
    }

    /**
     * Goes through the one-argument constructor, so the copy's taskId is "" and its coverUrl is ""
     * before being overwritten. Only the fields from updateTime to pageUrl are copied. Fields such
     * as height, taskId, paused, totalSize and completed keep the constructor defaults in the
     * copy.
     */
    @Override
    public final Object clone() {
        VideoTaskItem copy = new VideoTaskItem(this.url);
        copy.updateTime = this.updateTime;
        copy.state = this.state;
        copy.mimeType = this.mimeType;
        copy.errorCode = this.errorCode;
        copy.type = this.type;
        copy.percent = this.percent;
        copy.downloadSize = this.downloadSize;
        copy.speed = this.speed;
        copy.downloadedBytes = this.downloadedBytes;
        copy.resolution = this.resolution;
        copy.localFile = this.localFile;
        copy.filePath = this.filePath;
        copy.coverUrl = this.coverUrl;
        copy.coverPath = this.coverPath;
        copy.title = this.title;
        copy.pageUrl = this.pageUrl;
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns false for null or any other type. Otherwise it compares urls only, so title,
        // state and progress never affect equality.
        if (obj != null && (obj instanceof VideoTaskItem)) {
            String url = ((VideoTaskItem) obj).url;
            return this.url.equals(url);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Based on url alone, matching equals.
        return this.url != null ? this.url.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoTaskItem[Url=");
        sb.append(this.url);
        sb.append(", Type=");
        sb.append(this.type);
        sb.append(", Percent=");
        sb.append(this.percent);
        sb.append(", DownloadSize=");
        sb.append(this.downloadSize);
        sb.append(", State=");
        sb.append(this.state);
        sb.append(", FilePath=");
        sb.append(this.filePath);
        sb.append(", LocalFile=");
        sb.append(this.localFile);
        sb.append(", CoverUrl=");
        sb.append(this.coverUrl);
        sb.append(", CoverPath=");
        sb.append(this.coverPath);
        sb.append(", Title=");
        return StringUtils.appendAndBuild(sb, this.title, "]");
    }
}
