/*
 * Holds the mutable state of one download. The engines read the source (url, or secondaryUrl when
 * useSecondaryUrl is set), the destination paths and the request extras such as referers, headers,
 * user agent and cookie. They pick an engine by useVideoDownloader and a mode by thumbnail or
 * sniffOnly. While the download runs it polls paused and cancelled, which other threads set to
 * stop it. Everything except those two flags is plain public state with no locking.
 */
package app.download4;

/**
 * One download handed to the engines: what to fetch, where to put it, and the flags that the
 * running download reads to stop (paused, cancelled).
 */
public final class DownloadRequest {
    public long id;
    public String url;
    /** A second stream (the audio of a split video); used instead of url when useSecondaryUrl. */
    public String secondaryUrl;
    public boolean useSecondaryUrl;
    public boolean secondaryStarted;
    /** Downloads through the video (HLS) downloader instead of the single file downloader. */
    public boolean useVideoDownloader;
    /** Where the finished file goes. */
    public String destPath;
    /** The file the video downloader writes. */
    public String filePath;
    public String primaryFilePath;
    public String videoPath;
    public String audioPath;
    public String audioUrl;
    public boolean videoDone;
    public String title;
    public String taskKey;
    public String referer;
    /** Referers to try one after the other, as a JSON array. */
    public String referers;
    /** Request headers, as a JSON object. */
    public String headers;
    /** Headers of the video downloader's segment requests, as a JSON array. */
    public String extraHeaders;
    public String userAgent;
    public String cookie;
    /** A thumbnail download: only image content is accepted. */
    public boolean thumbnail;
    /** Only the size and MIME type are wanted; nothing is kept. */
    public boolean sniffOnly;
    /**
     * The two flags are volatile so that a value set on another thread, such as the UI thread, is
     * seen by the downloading thread on its next check.
     */
    public volatile boolean paused;
    public volatile boolean cancelled;
}
