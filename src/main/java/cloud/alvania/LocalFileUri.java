/*
 * Holds a local file path with a total size, and builds unique paths by adding the current time in
 * milliseconds to a file name.
 */
package cloud.alvania;

import android.text.TextUtils;

import org.json.JSONObject;

import app.adapters.PathUtils;

public final class LocalFileUri {
    public final String path;
    public final long totalSize;

    public LocalFileUri(String path, long totalSize) {
        this.path = path;
        this.totalSize = totalSize;
    }

    /**
     * When the searched character is absent the time is prefixed, giving "<millis>_" plus the
     * name; otherwise the name is cut at its last match and the time goes between the base part
     * and the extension part, which keeps the matched character.
     */
    public static LocalFileUri generatePath(long totalSize, String directory, String fileName) {
        int dotIndex = fileName.lastIndexOf(46);
        String uniqueName;
        if (dotIndex == -1) {
            uniqueName = System.currentTimeMillis() + "_" + fileName;
        } else {
            String baseName = fileName.substring(0, dotIndex);
            String extension = fileName.substring(dotIndex);
            uniqueName = com.google.android.gms.internal.ads.i_2.c(baseName, "_").append(System.currentTimeMillis()).append(extension).toString();
        }

        String path = PathUtils.join(directory, uniqueName);
        return new LocalFileUri(path, totalSize);
    }

    public static LocalFileUri fromJson(JSONObject json) {
        // An empty or missing path yields a null path with size 0 and ignores total_size, so
        // hasLocalFile then reports false.
        return TextUtils.isEmpty(json.optString("path")) ? new LocalFileUri((String) null, 0L) : new LocalFileUri(json.optString("path"), json.optLong("total_size", 0L));
    }
}
