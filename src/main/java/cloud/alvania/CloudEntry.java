/*
 * Models one file or folder entry and converts it between several JSON shapes: parse reads the
 * snake_case keys that toJson writes, with camelCase keys inside each associated file; fromJson
 * reads a stricter object form where name, parent_id and type must be present; toJsonObject builds
 * a reduced object that leaves out size, md5, url, counts and dates. Identity rests on id alone,
 * because equals, hashCode, updateDigest and toString use only that field. Attachments live in
 * associatedFiles as AssociatedFile objects, and the first one tagged "thumb" is what getThumbnail
 * returns.
 */
package cloud.alvania;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache.DigestKey;
import app.util.CollectionUtils2;
import app.util.StringUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudEntry implements DigestKey {
    /**
     * Null and empty differ in toJson: null is written as JSON null and an empty list as an empty
     * array; toJsonObject omits the key for both.
     */
    public List<AssociatedFile> associatedFiles;
    /**
     * Text of a JSON object, parsed again on each call by getDuration and getFileDimension and
     * turned back into an object by toJsonObject.
     */
    public String attributes;
    public int dirCount;
    public int fileCount;
    public long id;
    public LocalFileUri localFileUri;
    public String md5;
    public String mimeType;
    public String name;
    public long parentId;
    /**
     * create sets -1 here, while the readers default a missing size to 0.
     */
    public long size;
    /**
     * 1 marks a folder (see isFolder); the readers map every other stored value to 2, and 0 means
     * never set, which toJson writes as JSON null.
     */
    public int type;
    /**
     * create stores the current time in milliseconds since the epoch; the readers default a
     * missing value to 0.
     */
    public long uploadDate;
    public FileInfo uploadPath;
    public String url;
    public String webUrl;
    public String ossId;
    public String requestId;

    /**
     * Builds a new folder entry with id 0, which toJsonObject leaves out because only a positive
     * id is written; size is -1 and both counts start at 0.
     */
    public static cloud.alvania.CloudEntry create(long parentId, String name) {
        cloud.alvania.CloudEntry entry = new cloud.alvania.CloudEntry();
        entry.id = 0L;
        entry.name = name;
        entry.parentId = parentId;
        entry.size = -1L;
        entry.type = 1;
        entry.dirCount = 0;
        entry.fileCount = 0;
        entry.uploadDate = System.currentTimeMillis();
        return entry;
    }

    /**
     * Returns null for a null or empty string and throws JSONException for text that is not a JSON
     * object; absent keys fall back to 0 or null, except web_url, which falls back to an empty
     * string.
     */
    public static cloud.alvania.CloudEntry parse(String jsonString) throws JSONException {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            JSONObject json = new JSONObject(jsonString);
            cloud.alvania.CloudEntry entry = new cloud.alvania.CloudEntry();
            entry.id = json.optLong("id", 0L);
            entry.name = json.optString("name", (String) null);
            entry.parentId = json.optLong("parent_id", 0L);
            int rawType = json.optInt("type", 0);
            byte entryType;
            // Only the value 1 stays a folder; anything else, including a missing key read as 0,
            // becomes 2, so a stored 3 comes back as 2.
            if (rawType == 1) {
                entryType = 1;
            } else {
                entryType = 2;
            }

            entry.type = entryType;
            entry.mimeType = json.optString("mime_type", (String) null);
            entry.url = json.optString("url", (String) null);
            entry.attributes = json.optString("attributes", (String) null);
            entry.ossId = json.optString("oss_id", (String) null);
            entry.requestId = json.optString("request_id", (String) null);
            entry.size = json.optLong("size", 0L);
            entry.md5 = json.optString("md5", (String) null);
            entry.dirCount = json.optInt("dir_count", 0);
            entry.fileCount = json.optInt("file_count", 0);
            entry.uploadDate = json.optLong("upload_date");
            entry.webUrl = json.optString("web_url");
            JSONArray filesJson = json.optJSONArray("associated_files");
            int index;
            // The list is created only when the key holds an array, so a missing key leaves
            // associatedFiles null; elements that are not JSON objects are skipped.
            if (filesJson != null) {
                entry.associatedFiles = new ArrayList();

                for (index = 0; index < filesJson.length(); ++index) {
                    JSONObject fileJson = filesJson.optJSONObject(index);
                    if (fileJson != null) {
                        entry.associatedFiles.add(cloud.alvania.AssociatedFile.fromJson2(fileJson));
                    }
                }
            }

            // Keys are snake_case at this level, unlike the camelCase uploadPath and localFileUri
            // read for associated files.
            JSONObject nested = json.optJSONObject("upload_path");
            if (nested != null) {
                entry.uploadPath = FileInfo.fromJson(nested);
            }

            nested = json.optJSONObject("local_file_uri");
            if (nested != null) {
                entry.localFileUri = LocalFileUri.fromJson(nested);
            }

            return entry;
        }
    }

    /**
     * Null in gives null out. Unlike parse, name, parent_id and type are required, and getString,
     * getLong and getInt throw JSONException when one is missing, while optional strings default
     * to an empty string rather than null; request_id is not read.
     */
    public static cloud.alvania.CloudEntry fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        } else {
            cloud.alvania.CloudEntry entry = new cloud.alvania.CloudEntry();
            entry.id = json.optLong("id");
            entry.name = json.getString("name");
            entry.parentId = json.getLong("parent_id");
            // Same mapping as parse: 1 is a folder and any other value becomes 2.
            entry.type = json.getInt("type") == 1 ? 1 : 2;
            entry.mimeType = json.optString("mime_type");
            entry.url = json.optString("url");
            entry.md5 = json.optString("md5");
            // attributes is kept only when it is a JSON object, stored as its text; any other
            // value leaves the field null.
            if (json.optJSONObject("attributes") != null) {
                entry.attributes = json.getJSONObject("attributes").toString();
            }

            entry.ossId = json.optString("oss_id");
            entry.size = json.optLong("size");
            entry.dirCount = json.optInt("dir_count");
            entry.fileCount = json.optInt("file_count");
            entry.uploadDate = json.optLong("upload_date");
            entry.webUrl = json.optString("web_url");
            JSONArray filesJson = json.optJSONArray("associated_files");
            if (filesJson != null) {
                entry.associatedFiles = new ArrayList();

                for (int index = 0; index < filesJson.length(); ++index) {
                    // getJSONObject throws JSONException if an element is not an object, so one
                    // bad element fails the whole entry instead of being skipped as in parse.
                    JSONObject fileJson = filesJson.getJSONObject(index);
                    // Attachments read here get only type, mime type, md5, oss id, size,
                    // attributes and url; id, name and parentId keep their defaults.
                    AssociatedFile file = new AssociatedFile();
                    file.mimeType = fileJson.optString("mime_type");
                    file.type2 = fileJson.optString("type");
                    file.md5 = fileJson.optString("md5");
                    file.ossId = fileJson.optString("oss_id");
                    file.size = fileJson.optLong("size");
                    if (fileJson.optJSONObject("attributes") != null) {
                        file.attributes = fileJson.getJSONObject("attributes").toString();
                    }

                    file.url = fileJson.optString("url");
                    entry.associatedFiles.add(file);
                }
            }

            return entry;
        }
    }

    /**
     * entry must be non-null; the result carries fewer fields than toJson, with no size, md5, url,
     * counts or upload_date.
     */
    public static JSONObject toJsonObject(cloud.alvania.CloudEntry entry) throws JSONException {
        JSONObject json = new JSONObject();
        long entryId = entry.id;
        // Only a positive id is sent, so an entry from create, whose id is 0, goes out without
        // one.
        if (entryId > 0L) {
            json.put("id", entryId);
        }

        json.put("name", entry.name);
        json.put("type", android.support.v4.media.a_2.b(entry.type));
        json.put("mime_type", entry.mimeType);
        json.put("parent_id", entry.parentId);
        json.put("oss_id", StringUtils.defaultIfEmpty(entry.ossId, ""));
        // request_id is written only when non-empty, whereas oss_id is always present and becomes
        // an empty string when null or empty.
        if (!TextUtils.isEmpty(entry.requestId)) {
            json.put("request_id", StringUtils.defaultIfEmpty(entry.requestId, ""));
        }

        if (!TextUtils.isEmpty(entry.attributes)) {
            // attributes must hold valid JSON object text, otherwise the JSONObject constructor
            // throws JSONException.
            json.put("attributes", new JSONObject(entry.attributes));
        }

        json.put("web_url", entry.webUrl);
        // The key is left out entirely for a null or empty list.
        if (!CollectionUtils2.isNullOrEmpty(entry.associatedFiles)) {
            JSONArray filesJson = new JSONArray();
            Iterator iterator = entry.associatedFiles.iterator();

            while (iterator.hasNext()) {
                AssociatedFile file = (AssociatedFile) iterator.next();
                JSONObject fileJson = new JSONObject();
                // Null list elements are skipped; each attachment is sent with an empty mime type
                // and an empty attributes object, carrying only its oss id, request id and type
                // tag.
                if (file != null) {
                    fileJson.put("mime_type", "");
                    fileJson.put("oss_id", file.ossId);
                    fileJson.put("request_id", StringUtils.defaultIfEmpty(file.requestId, ""));
                    fileJson.put("attributes", new JSONObject());
                    fileJson.put("type", file.type2);
                    filesJson.put(fileJson);
                }
            }

            json.put("associated_files", filesJson);
        }

        return json;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest digest) {
        digest.update(String.valueOf(this.id).getBytes(DigestKey.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        // Comparing getClass means a CloudEntry never equals an AssociatedFile, even one with the
        // same id.
        if (other != null && this.getClass() == other.getClass()) {
            cloud.alvania.CloudEntry that = (cloud.alvania.CloudEntry) other;
            // Only id is compared; names, paths and every other field are ignored, matching
            // hashCode.
            if (this.id == that.id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reparses attributes on each call: returns null when attributes is null or empty, an empty
     * string when the duration key is missing, and throws JSONException when attributes is not
     * object text.
     */
    public final String getDuration() throws JSONException {
        String duration;
        if (!TextUtils.isEmpty(this.attributes)) {
            duration = (new JSONObject(this.attributes)).optString("duration");
        } else {
            duration = null;
        }

        return duration;
    }

    /**
     * Same rules as getDuration, reading the file_dimension key instead.
     */
    public final String getFileDimension() throws JSONException {
        String dimension;
        if (!TextUtils.isEmpty(this.attributes)) {
            dimension = (new JSONObject(this.attributes)).optString("file_dimension");
        } else {
            dimension = null;
        }

        return dimension;
    }

    /**
     * Returns the first attachment whose type tag equals "thumb", the value of
     * FileType.FILE_TYPE_EXT_RESOURCE_THUMB; null when the list is null, empty or has no match,
     * and a null element throws NullPointerException.
     */
    public final AssociatedFile getThumbnail() {
        List files = this.associatedFiles;
        AssociatedFile thumbnail = null;
        if (CollectionUtils2.isNullOrEmpty(files)) {
            return null;
        } else {
            Iterator iterator = files.iterator();

            while (iterator.hasNext()) {
                AssociatedFile file = (AssociatedFile) iterator.next();
                if (Objects.equals(file.type2, "thumb")) {
                    thumbnail = file;
                    break;
                }
            }

            return thumbnail;
        }
    }

    @Override
    public final int hashCode() {
        // Hash of the boxed id, consistent with equals comparing only id.
        return Long.valueOf(this.id).hashCode();
    }

    public final boolean hasAssociatedFiles() {
        return !CollectionUtils2.isNullOrEmpty(this.associatedFiles);
    }

    /**
     * True only when localFileUri exists and its path is non-empty; LocalFileUri.fromJson turns an
     * empty path into null, which lands here as false.
     */
    public final boolean hasLocalFile() {
        boolean result;
        done:
        {
            LocalFileUri localFile = this.localFileUri;
            if (localFile != null) {
                if (!TextUtils.isEmpty(localFile.path)) {
                    result = true;
                    break done;
                }
            }

            result = false;
        }

        return result;
    }

    /**
     * Only type 1 counts as a folder; 0 and 2 do not.
     */
    public final boolean isFolder() {
        boolean folder;
        if (this.type == 1) {
            folder = true;
        } else {
            folder = false;
        }

        return folder;
    }

    /**
     * Writes every field under the keys parse reads; null strings become JSON null so the key
     * stays present, and a type of 0 also becomes JSON null. Each attachment uses camelCase keys
     * for parentId, mimeType, requestId, uploadPath and localFileUri, the keys
     * AssociatedFile.fromJson2 reads.
     */
    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        String text = this.name;
        Object nullableValue;
        if (text == null) {
            nullableValue = JSONObject.NULL;
        } else {
            nullableValue = text;
        }

        json.put("name", nullableValue);
        json.put("parent_id", this.parentId);
        int entryType = this.type;
        if (entryType == 0) {
            nullableValue = JSONObject.NULL;
        } else {
            nullableValue = android.support.v4.media.a_2.b(entryType);
        }

        json.put("type", nullableValue);
        text = this.mimeType;
        Object value;
        if (text == null) {
            value = JSONObject.NULL;
        } else {
            value = text;
        }

        json.put("mime_type", value);
        text = this.url;
        if (text == null) {
            value = JSONObject.NULL;
        } else {
            value = text;
        }

        json.put("url", value);
        text = this.attributes;
        if (text == null) {
            value = JSONObject.NULL;
        } else {
            value = text;
        }

        json.put("attributes", value);
        text = this.ossId;
        if (text == null) {
            value = JSONObject.NULL;
        } else {
            value = text;
        }

        json.put("oss_id", value);
        text = this.requestId;
        if (text == null) {
            value = JSONObject.NULL;
        } else {
            value = text;
        }

        json.put("request_id", value);
        json.put("size", this.size);
        text = this.md5;
        if (text == null) {
            value = JSONObject.NULL;
        } else {
            value = text;
        }

        json.put("md5", value);
        json.put("dir_count", this.dirCount);
        json.put("file_count", this.fileCount);
        json.put("upload_date", this.uploadDate);
        // webUrl is passed as is, without the JSON null substitution used for the other strings.
        json.put("web_url", this.webUrl);
        // A null list is written as JSON null and an empty list as an empty array, so parse gets
        // back the same null-versus-empty distinction.
        if (this.associatedFiles != null) {
            JSONArray filesJson = new JSONArray();

            for (Iterator iterator = this.associatedFiles.iterator(); iterator.hasNext(); ) {
                AssociatedFile file = (AssociatedFile) iterator.next();
                // Throws NullPointerException for a null element before anything is written for
                // it.
                file.getClass();
                JSONObject fileJson = new JSONObject();
                fileJson.put("id", file.id);
                text = file.name;
                Object fileValue;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("name", fileValue);
                fileJson.put("parentId", file.parentId);
                text = file.mimeType;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("mimeType", fileValue);
                text = file.url;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("url", fileValue);
                text = file.attributes;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("attributes", fileValue);
                text = file.ossId;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("oss_id", fileValue);
                text = file.requestId;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("requestId", fileValue);
                fileJson.put("size", file.size);
                text = file.md5;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("md5", fileValue);
                text = file.type2;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("type", fileValue);
                FileInfo fileUploadPath = file.uploadPath;
                Object fileNested;
                JSONObject fileNestedJson;
                // Both nested objects are written as JSON null when absent; parse and fromJson2
                // decode them only when they are objects.
                if (fileUploadPath != null) {
                    fileNestedJson = new JSONObject();
                    fileNested = fileNestedJson;
                    fileNestedJson.put("oss_id", fileUploadPath.name);
                    fileNested = fileNestedJson;
                    fileNestedJson.put("path", fileUploadPath.path);
                    fileNested = fileNestedJson;
                    fileNestedJson.put("file_exists", fileUploadPath.fileExists);
                } else {
                    fileNested = JSONObject.NULL;
                }

                fileJson.put("uploadPath", fileNested);
                LocalFileUri fileLocalUri = file.localFileUri;
                if (fileLocalUri != null) {
                    fileNestedJson = new JSONObject();
                    fileNested = fileNestedJson;
                    fileNestedJson.put("path", fileLocalUri.path);
                    fileNested = fileNestedJson;
                    fileNestedJson.put("total_size", fileLocalUri.totalSize);
                } else {
                    fileNested = JSONObject.NULL;
                }

                fileJson.put("localFileUri", fileNested);
                text = file.type2;
                if (text == null) {
                    fileValue = JSONObject.NULL;
                } else {
                    fileValue = text;
                }

                fileJson.put("type", fileValue);
                filesJson.put(fileJson);
            }

            json.put("associated_files", filesJson);
        } else {
            json.put("associated_files", JSONObject.NULL);
        }

        FileInfo entryUploadPath = this.uploadPath;
        Object nested;
        JSONObject nestedJson;
        if (entryUploadPath != null) {
            nestedJson = new JSONObject();
            nested = nestedJson;
            nestedJson.put("oss_id", entryUploadPath.name);
            nested = nestedJson;
            nestedJson.put("path", entryUploadPath.path);
            nested = nestedJson;
            nestedJson.put("file_exists", entryUploadPath.fileExists);
        } else {
            nested = JSONObject.NULL;
        }

        json.put("upload_path", nested);
        LocalFileUri entryLocalUri = this.localFileUri;
        if (entryLocalUri != null) {
            nestedJson = new JSONObject();
            nested = nestedJson;
            nestedJson.put("path", entryLocalUri.path);
            nested = nestedJson;
            nestedJson.put("total_size", entryLocalUri.totalSize);
        } else {
            nested = JSONObject.NULL;
        }

        json.put("local_file_uri", nested);
        return json.toString();
    }

    @Override
    @NonNull
    public final String toString() {
        // For example, id 42 gives "CloudEntry{id=42}".
        StringBuilder builder = new StringBuilder("CloudEntry{id=");
        builder.append(this.id);
        builder.append('}');
        return builder.toString();
    }

    /**
     * String tags of attachment types; "thumb" is the tag getThumbnail matches.
     */
    public enum FileType {
        FILE_TYPE_RAW_FILE("rawFile"), FILE_TYPE_EXT_RESOURCE_THUMB("thumb");

        public final String value;

        FileType(String value) {
            this.value = value;
        }
    }
}
