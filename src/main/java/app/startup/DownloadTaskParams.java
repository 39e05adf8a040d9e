package app.startup;

import app.download3.DownloadManager2;

import cloud.alvania.CloudEntry;

/**
 * Holds the parameters required for download task creation
 */
public final class DownloadTaskParams {

    // original URL for download
    public final String url;

    /**
     * Manager that CloudFileImportTask passes along with the import.
     */
    public final DownloadManager2 manager;

    /**
     * Holds the CloudEntry that CloudFileImportTask received as taskListener.
     */
    public final CloudEntry config;

    // md5 of a file
    public final String md5;

    /**
     * md5 is the digest of the local file, not the cloud value.
     */
    public DownloadTaskParams(String url, DownloadManager2 manager, CloudEntry config, String md5) {
        this.url = url;
        this.manager = manager;
        this.config = config;
        this.md5 = md5;
    }
}
