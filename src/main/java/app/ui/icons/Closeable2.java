/*
 * Declares close and release as two separate calls for implementers.
 */
package app.ui.icons;

/**
 * A component that can be closed and whose resources can be released.
 */
public interface Closeable2 {
    void close();

    void release();
}
