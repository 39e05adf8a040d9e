/*
 * Base state for one upload, namely byte range, progress and status, shared by the default and
 * part upload tasks.
 */
package cloud.alvania;

import android.content.Context;

public class UploadTask {
    public final Context context;
    public int errorCode = -1;
    public long length;
    public long offset;
    public int partTaskId;
    public int state = 1;
    public long uploadedSize;
    public String uploadId;

    public UploadTask(Context context) {
        this.context = context;
    }
}
