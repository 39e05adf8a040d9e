/*
 * Wraps a cursor over cloud_transfer rows and turns the current row into an UploadTask2. Column
 * positions are looked up by name once in the constructor, so getId and readTask can read any row
 * the caller moves to without looking them up again. The caller positions the cursor; readTask
 * reads whatever row it points at and does not move it.
 */
package app.cloud;

import android.database.Cursor;

import app.sqlite.CursorHolder;

import cloud.alvania.CloudEntry;
import cloud.alvania.UploadTask2;

import org.json.JSONException;

public final class TransferTaskCursor extends CursorHolder<UploadTask2> {
    public final int beginTimeIndex;
    public final int bytesCurrentIndex;
    public final int bytesTotalIndex;
    public final int cloudDriveIdIndex;
    public final int cloudEntryJsonIndex;
    public final int errorCodeIndex;
    public final int idIndex;
    public final int itemKeyIndex;
    public final int lastModifyTimeIndex;
    public final int mimeTypeIndex;
    public final int revisionIndex;
    public final int stateIndex;
    public final int thumbnailIndex;
    public final int typeIndex;
    public final int uuidIndex;

    public TransferTaskCursor(Cursor cursor) {
        super(cursor);
        this.idIndex = cursor.getColumnIndex("");
        // getColumnIndex returns -1 for a column the query did not select, so the cursor should
        // come from a query over all columns, as the DAO's find and list methods use.
        this.itemKeyIndex = cursor.getColumnIndex("item_key");
        this.typeIndex = cursor.getColumnIndex("type");
        this.cloudDriveIdIndex = cursor.getColumnIndex("cloud_alvania_id");
        this.uuidIndex = cursor.getColumnIndex("uuid");
        this.stateIndex = cursor.getColumnIndex("state");
        this.bytesCurrentIndex = cursor.getColumnIndex("bytes_current");
        this.bytesTotalIndex = cursor.getColumnIndex("bytes_total");
        this.beginTimeIndex = cursor.getColumnIndex("begin_time");
        this.thumbnailIndex = cursor.getColumnIndex("thumbnail");
        this.errorCodeIndex = cursor.getColumnIndex("error_code");
        this.mimeTypeIndex = cursor.getColumnIndex("mime_type");
        this.cloudEntryJsonIndex = cursor.getColumnIndex("cloud_entry_json");
        this.revisionIndex = cursor.getColumnIndex("revision");
        this.lastModifyTimeIndex = cursor.getColumnIndex("last_modify_time");
    }

    @Override
    public long getId() {
        return this.cursor.getLong(this.idIndex);
    }

    public UploadTask2 readTask() {
        Cursor cursor = this.cursor;
        // Returns null only when the holder has no cursor; it does not check that the cursor sits
        // on a row.
        if (cursor == null) {
            return null;
        }
        long id = cursor.getLong(this.idIndex);
        String itemKey = cursor.getString(this.itemKeyIndex);
        int type = cursor.getInt(this.typeIndex);
        String cloudDriveId = cursor.getString(this.cloudDriveIdIndex);
        String uuid = cursor.getString(this.uuidIndex);
        int state = cursor.getInt(this.stateIndex);
        long bytesCurrent = cursor.getLong(this.bytesCurrentIndex);
        long bytesTotal = cursor.getLong(this.bytesTotalIndex);
        long beginTime = cursor.getLong(this.beginTimeIndex);
        String thumbnail = cursor.getString(this.thumbnailIndex);
        int revision = cursor.getInt(this.revisionIndex);
        String mimeType = cursor.getString(this.mimeTypeIndex);
        String cloudEntryJson = cursor.getString(this.cloudEntryJsonIndex);
        int errorCode = cursor.getInt(this.errorCodeIndex);
        long lastModifyTime = cursor.getLong(this.lastModifyTimeIndex);
        UploadTask2 task2 = new UploadTask2();
        task2.id = id;
        task2.extraInfo = itemKey;
        task2.type = androidx.activity.b_2.b(type);
        // Field names differ from column names: cloud_alvania_id goes to remotePath, item_key to
        // extraInfo, begin_time to createTime and bytes_current to completedSize, so map by this
        // code, not by name.
        task2.remotePath = cloudDriveId;
        task2.uuid = uuid;
        task2.state = state;
        task2.completedSize = bytesCurrent;
        task2.totalSize = bytesTotal;
        task2.createTime = beginTime;
        task2.thumbnailPath = thumbnail;
        task2.errorCode = errorCode;
        task2.mimeType = mimeType;
        // finishTime takes last_modify_time, which the table trigger refreshes each time state is
        // updated, not only when a task ends.
        task2.finishTime = lastModifyTime;
        try {
            // A malformed JSON string leaves cloudEntry null instead of failing the whole read.
            task2.cloudEntry = CloudEntry.parse(cloudEntryJson);
        } catch (JSONException e) {
            task2.cloudEntry = null;
        }
        // retryCount is filled from the revision column.
        task2.retryCount = revision;
        return task2;
    }
}
