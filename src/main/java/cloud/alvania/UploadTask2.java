/*
 * Mutable record of one transfer task, with state, sizes, timestamps and error data kept in public
 * fields. create builds a new task from a CloudEntry: it picks a thumbnail source, packs the name
 * plus a local path or entry id into extraInfo JSON, and sums the entry's size with its associated
 * files. Type 2 works from the entry's local file URI, so localFileUri must be non-null for it,
 * while other types refer to the cloud entry by id and URL. New tasks start at state 10, and
 * isFinalStatus reports states 1 and 2.
 */
package cloud.alvania;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.CloudFileUtils;

public final class UploadTask2 {
    public Long id;
    public String extraInfo;
    public int type;
    public String remotePath;
    public String uuid;
    public Integer state;
    public Long completedSize;
    public Long totalSize;
    public Long createTime;
    public String thumbnailPath;
    public String mimeType;
    public CloudEntry cloudEntry;
    public Integer errorCode;
    public Long finishTime;
    public Integer retryCount = -1;

    /**
     * state must be set before calling, because comparing the Integer to an int unboxes it and a
     * null state throws NullPointerException.
     */
    public final boolean isFinalStatus() {
        return this.state == 1 || this.state == 2;
    }

    public static UploadTask2 create(CloudEntry cloudEntry, int type) throws JSONException {
        UploadTask2 task = new UploadTask2();
        task.state = 10;
        task.createTime = System.currentTimeMillis();
        task.mimeType = cloudEntry.mimeType;
        CloudEntry thumbnail = cloudEntry.getThumbnail();
        if (thumbnail != null) {
            // For type 2 the thumbnail's local path takes priority over its URL; if both are null,
            // thumbnailPath stays null.
            if (type == 2) {
                LocalFileUri localUri = thumbnail.localFileUri;
                if (localUri != null) {
                    task.thumbnailPath = localUri.path;
                } else {
                    String url = thumbnail.url;
                    if (url != null) {
                        task.thumbnailPath = url;
                    }
                }
            } else {
                task.thumbnailPath = thumbnail.url;
            }
        } else if (type == 2) {
            task.thumbnailPath = cloudEntry.localFileUri.path;
        } else if (CloudFileUtils.isImage(cloudEntry.mimeType)) {
            task.thumbnailPath = cloudEntry.url;
        }
        // put can throw JSONException, which create passes on to its caller.
        if (type == 2) {
            String name = cloudEntry.name;
            String path = cloudEntry.localFileUri.path;
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("local_path", path);
            task.extraInfo = json.toString();
        } else {
            String name2 = cloudEntry.name;
            long id = cloudEntry.id;
            JSONObject json2 = new JSONObject();
            json2.put("name", name2);
            json2.put("entry_id", id);
            task.extraInfo = json2.toString();
        }
        // totalSize adds each associated file's size to the entry's own size; e.g. a 1000-byte
        // entry with associated files of 200 and 50 bytes gives 1250.
        long size = cloudEntry.size;
        if (cloudEntry.hasAssociatedFiles()) {
            final List<AssociatedFile> associatedFiles = cloudEntry.associatedFiles;
            for (final AssociatedFile associatedFile : associatedFiles) {
                size += associatedFile.size;
            }
        }
        task.completedSize = 0L;
        task.totalSize = size;
        task.type = type;
        // Each task gets a fresh random UUID, so two tasks created from the same entry are still
        // distinct.
        task.uuid = UUID.randomUUID().toString();
        task.cloudEntry = cloudEntry;
        task.errorCode = 0;
        return task;
    }
}
