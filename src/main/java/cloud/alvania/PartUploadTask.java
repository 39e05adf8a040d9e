/*
 * Adds a cloud upload id to an upload task and writes it to the task's database row when the task
 * has a positive row id.
 */
package cloud.alvania;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.cloud.CloudCacheHelper;

public final class PartUploadTask extends UploadTask {
    public String cloudUploadId;

    /**
     * The field is always set, but the database update runs only for a partTaskId above 0, matched
     * on the _id column.
     */
    public final void setCloudUploadId(String cloudUploadId) {
        this.cloudUploadId = cloudUploadId;
        SQLiteOpenHelper helper = CloudCacheHelper.getInstance(this.context);
        int taskId = this.partTaskId;
        if (taskId <= 0) {
            return;
        }

        ContentValues values = com.google.android.gms.internal.gtm.a_2.b("cloud_upload_id", cloudUploadId);
        helper.getWritableDatabase().update("cloud_upload_part_tasks", values, "_id=?", new String[]{String.valueOf(taskId)});
    }

    public PartUploadTask(Context context) {
        super(context);
    }
}
