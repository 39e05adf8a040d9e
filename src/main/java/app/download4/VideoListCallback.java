/*
 * Import result hook added to the inherited progress callback.
 */
package app.download4;

/**
 * Told of the local video list's imports (how far the copy has got, and how it ended); the list's
 * listeners implement it.
 */
public interface VideoListCallback extends DownloadCallbacks {

    /**
     * Does nothing by default; implementations override it to learn the outcome.
     */
    default void onImportResult(int successCount, int totalCount) {
    }
}
