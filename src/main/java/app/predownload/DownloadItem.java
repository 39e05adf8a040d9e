/*
 * Identified by url and referrer, which are fixed at creation. The other fields are filled in as
 * the fetch learns the name, type, size, path and dimensions.
 */
package app.predownload;

/**
 * An image of a web page fetched ahead of the user's choice: where it came from and, once fetched,
 * the local file and what it is.
 */
public final class DownloadItem {
    public final String url;
    public final String referrer;
    public String name;
    public String mimeType;
    public long totalSize;
    public String localPath;
    public int width;
    public int height;
    /** The file is fully written. */
    public volatile boolean complete;

    public DownloadItem(String url, String referrer) {
        this.url = url;
        this.referrer = referrer;
    }
}
