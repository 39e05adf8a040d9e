/*
 * Stateless file checks on disk.
 */
package app.file;

import java.io.File;

/**
 * Checks files on disk.
 */
public final class FileChecker {

    private FileChecker() {
    }

    public static boolean exists(String path) {
        // A null path returns false instead of throwing.
        return path != null && new File(path).exists();
    }
}
