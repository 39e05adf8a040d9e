/*
 * A plain mutable record with no checks; any field may stay null, and the long fields stay 0 until
 * set.
 */
package entity;

/**
 * One video found on a page, as the detection hands it to the download controller.
 */
public final class DownloadRecord {
    public long timestamp;
    public String url;
    public String mimeType;
    public String quality;
    public String duration;
    /** The page the video was found on. */
    public String webUrl;
    public String title;
    public String thumbnailUrl;
    public String host;
    public String userAgent;
    public String referer;
    public String cookie;
    public long fileSize;
    public String extraInfo;
    public String originalUrl;
}
