/*
 * Its only member is cancel, which stops an upload that is in progress.
 */
package uploader;

/**
 * Uploads a file to the cloud drive and can be cancelled.
 */
public interface DriveFileUploader {
    void cancel();
}
