package app.download4;

/**
 * Hears how an import of files goes. The steps do nothing unless an implementation overrides
 * them.
 */
public interface DownloadCallbacks {

    /**
     * File index (from 0) of count is being copied: written bytes of it so far, done bytes of the
     * files before it, of totalSize bytes in all.
     */
    default void onProgress(int index, int count, long written, long done, long totalSize) {
    }
}
