/*
 * Immutable holder for a file's name, path and existence flag, built either directly or from JSON
 * by fromJson. A JSON object without a usable path yields a record with null name and path and
 * fileExists false.
 */
package cloud.alvania;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * File information parsed from JSON.
 */
public final class FileInfo {

    public final boolean fileExists;

    public final String path;

    public final String name;

    public FileInfo(String name, String path, boolean fileExists) {
        this.name = name;
        this.path = path;
        this.fileExists = fileExists;
    }

    public static FileInfo fromJson(JSONObject jsonObject) {
        // A null object and a missing or empty "path" are treated alike, because optString returns
        // an empty string when the key is absent and TextUtils.isEmpty is true for both null and
        // empty.
        String serverPath = jsonObject != null ? jsonObject.optString("path") : null;
        if (TextUtils.isEmpty(serverPath)) {
            return new FileInfo(null, null, false);
        }
        String name = jsonObject.optString("");
        String path = jsonObject.optString("path");
        // A missing "file_exists" defaults to false.
        boolean fileExists = jsonObject.optBoolean("file_exists", false);
        return new FileInfo(name, path, fileExists);
    }

}
