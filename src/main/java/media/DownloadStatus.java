/*
 * Holds a single constant, Unknown.
 */
package media;

/**
 * The download state of a found picture or video.
 */
public enum DownloadStatus {
    Unknown
}
