/*
 * Decodes one attachment of an entry from JSON using the camelCase keys that CloudEntry.toJson
 * writes for each associated file, keeping the attachment's string type tag apart from the
 * inherited integer type.
 */
package cloud.alvania;

import org.json.JSONObject;

public final class AssociatedFile extends cloud.alvania.CloudEntry {
    /**
     * Holds the JSON "type" string, such as "thumb"; the inherited int type field is never set
     * here and stays 0.
     */
    public String type2;

    public static cloud.alvania.AssociatedFile fromJson2(JSONObject json) {
        cloud.alvania.AssociatedFile file = new cloud.alvania.AssociatedFile();
        file.id = json.optLong("id", 0L);
        file.name = json.optString("name", (String) null);
        file.parentId = json.optLong("parentId", 0L);
        file.mimeType = json.optString("mimeType", (String) null);
        file.url = json.optString("url", (String) null);
        file.attributes = json.optString("attributes", (String) null);
        file.ossId = json.optString("oss_id", (String) null);
        file.requestId = json.optString("requestId", (String) null);
        file.size = json.optLong("size", 0L);
        file.md5 = json.optString("md5", (String) null);
        file.type2 = json.optString("type", (String) null);
        // Nested objects are decoded only when present; otherwise uploadPath and localFileUri stay
        // null.
        JSONObject nested = json.optJSONObject("uploadPath");
        if (nested != null) {
            file.uploadPath = FileInfo.fromJson(nested);
        }

        nested = json.optJSONObject("localFileUri");
        if (nested != null) {
            file.localFileUri = LocalFileUri.fromJson(nested);
        }

        return file;
    }
}
