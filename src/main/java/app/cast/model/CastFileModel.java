/*
 * Holds one cast list entry as plain public fields; names fall back to the path's last segment,
 * and getUri gives remote or file-less entries their raw path and local files a file URI.
 */
package app.cast.model;

import android.net.Uri;

import java.io.File;

/**
 * One file of a cast list: a local file, or a remote entry known only by its path or URL, with
 * the position casting resumes from.
 */
public class CastFileModel {
    public String path;
    public String name;
    public File file;
    public boolean remote;
    public boolean directory;
    public int type;
    public long duration;
    public long positionMs;

    /**
     * Prefers the set name; otherwise the last path segment, so "/sdcard/Movies/a.mp4" gives
     * "a.mp4", and a null path gives null.
     */
    public String getName() {
        if (name != null) {
            return name;
        }
        return path == null ? null : new File(path).getName();
    }

    public String getDisplayName() {
        return getName();
    }

    public String getUri() {
        if (remote || file == null) {
            return path;
        }
        return Uri.fromFile(file).toString();
    }

    public boolean isDirectory() {
        return directory;
    }

    public int getType() {
        return type;
    }
}
