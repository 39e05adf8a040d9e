/*
 * A mutable bag of public fields shared by several screens, with no method that checks or links
 * them. Each constructor fills only the fields its caller needs and leaves the rest at Java
 * defaults (null, 0, false). The caller decides which of url, videoUrl, localPath, path, cachePath
 * and uri is set. Only complete is volatile, which gives other threads an up-to-date read of that
 * flag without a lock; the other fields have no such guarantee.
 */
package model;

import android.net.Uri;
import android.os.Bundle;

/**
 * A picture or video found on a page or in the download list.
 */
public class DownloadItem {
    public long id;
    public String url;
    public String videoUrl;
    public String title;
    public String author;
    public String info;
    /** 1 for a picture, otherwise a video. */
    public int type;
    public int width;
    public int height;
    public long duration;
    public boolean selected;
    public String localPath;
    public String path;
    public String mimeType;
    public String cachePath;
    public String tag;
    /** When the file was added, in epoch milliseconds. */
    public long dateAdded;
    public boolean isAudio;
    public Uri uri;
    public Bundle extras;
    /** Identifies the item among the detected ones. */
    public String key;
    public long fileSize;
    public long lastModified;
    /** When the item was found. */
    public long timestamp;
    public String referer;
    public String refererListStr;
    public String thumbnailUrl;
    /** The download task the item belongs to, if any. */
    public Object task;
    public boolean isM3u8;
    public String fileName;
    /** 1 video, 2 image, 3 another type, 4 no type known. */
    public int mediaType;
    /** What this item was made from: the detected item, or the detection result of a shared link. */
    public Object source;
    /** The name the page gives the media. */
    public String name;
    /** The page the media was found on. */
    public String webUrl;
    public String pageUrl;
    public String userAgent;
    public String cookie;
    /** Request headers, as a JSON object. */
    public String headers;
    public String extraInfo;
    /** The duration as the page shows it ("mm:ss"). */
    public String durationText;
    public int quality;
    /** Higher first where the download state is unknown. */
    public int priority;
    /** The download state of the found media; null or Unknown until known. */
    public media.DownloadStatus status;

    /** The file is fully written (a picture fetched ahead of the user's choice). */
    public volatile boolean complete;

    /**
     * Leaves every field at its default, e.g. status null and type 0, which counts as a video
     * under the type rule.
     */
    public DownloadItem() {
    }

    /** A picture of a page (referrer) fetched ahead of the user's choice. */
    public DownloadItem(String url, String referrer) {
        // The argument is stored in the referer field; everything else, including refererListStr
        // and headers, stays null.
        this.url = url;
        this.referer = referrer;
    }

    /** An item the video player shows: its duration, URI, title, audio flag, thumbnail, MIME type and extras. */
    public DownloadItem(long duration, Uri uri, String title, boolean isAudio, String thumbnailUrl, String mimeType, Bundle extras) {
        // Sets nothing else, so id is 0, url is null and type is 0 for items built this way.
        this.duration = duration;
        this.uri = uri;
        this.title = title;
        this.isAudio = isAudio;
        this.thumbnailUrl = thumbnailUrl;
        this.mimeType = mimeType;
        this.extras = extras;
    }
}
