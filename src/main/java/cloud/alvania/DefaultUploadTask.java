/*
 * Upload task that adds nothing to UploadTask beyond its constructor.
 */
package cloud.alvania;

import android.content.Context;

public final class DefaultUploadTask extends UploadTask {
    public DefaultUploadTask(Context context) {
        super(context);
    }
}
