/*
 * A database helper subclass whose single mutable static field holds the process-wide instance,
 * created and read by DownloadTaskCounter under the class lock.
 */
package app.download5;

import android.annotation.SuppressLint;
import android.content.Context;

public final class DownloadDatabase extends DownloadDatabaseHelper {
    @SuppressLint("StaticFieldLeak")
    public static DownloadDatabase instance;

    public DownloadDatabase(Context context, String name, int version) {
        super(context, name, version);
    }
}
