/*
 * Tracks one referrer's pending image count; count is a plain field that callers change.
 */
package app.predownload;

/**
 * How many images of one page are still waiting to be fetched.
 */
public final class PreDownloadStat {
    public final String referrer;
    public int count;

    public PreDownloadStat(String referrer) {
        this.referrer = referrer;
    }
}
