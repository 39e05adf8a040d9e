/*
 * Joins a folder and a name using File's separator rules. A null folder gives just the name.
 */
package app.adapters;

import java.io.File;

/**
 * Joins folder and file names into paths.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String join(String directory, String name) {
        return new File(directory, name).getPath();
    }
}
