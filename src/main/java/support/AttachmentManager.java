/*
 * Zips every plain file in the log folder, plus the crash log, into a new file in the app cache.
 * prepare() creates the log folder beforehand, and deleteFile() removes a zip the caller is done
 * with.
 */
package support;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.log.Logger2;
import app.network.CrashHandler;
import app.support.StoragePaths;

/**
 * Packs the app's log files into one zip for a feedback message.
 */
public final class AttachmentManager {
    public static final Logger2 LOG = new Logger2("AttachmentManager");

    public final Context context;

    public AttachmentManager(Context context) {
        this.context = context;
    }

    /** Makes sure the log folder exists. */
    public final void prepare() {
        File logsDir = new File(StoragePaths.getLogsDir(this.context));
        // mkdirs runs only when the folder is missing, and a failure is only logged.
        if (!logsDir.exists() && !logsDir.mkdirs()) {
            LOG.error("Fail to create the log folder: " + logsDir, null);
        }
    }

    /** A zip of the log files and the crash log in the cache folder, or null when there is none. */
    public final File createTempFile() {
        File zipFile = new File(this.context.getCacheDir(), "feedback_logs_" + System.currentTimeMillis() + ".zip");
        int count = 0;
        // try-with-resources closes the stream before the catch or the count check runs, so the
        // zip is finished or released before it is kept or deleted.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // listFiles gives null when the folder is missing or unreadable, and subfolders are
            // skipped, not searched.
            File[] logs = new File(StoragePaths.getLogsDir(this.context)).listFiles();
            if (logs != null) {
                for (File log : logs) {
                    if (log.isFile()) {
                        addEntry(out, log);
                        count++;
                    }
                }
            }
            File crashLog = new File(CrashHandler.getCrashLogPath(this.context));
            if (crashLog.isFile()) {
                addEntry(out, crashLog);
                count++;
            }
        } catch (IOException e) {
            LOG.error("Fail to pack the log files", e);
            deleteFile(zipFile);
            return null;
        }
        // A zip with no entries is deleted and null is returned, so the caller only gets a file
        // holding at least one log.
        if (count == 0) {
            deleteFile(zipFile);
            return null;
        }
        return zipFile;
    }

    private static void addEntry(ZipOutputStream out, File file) throws IOException {
        // Entries are named by file name alone. A crash log named like a log file makes
        // putNextEntry throw, and then the whole zip is dropped.
        out.putNextEntry(new ZipEntry(file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }

    public final void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            LOG.error("Fail to delete " + file, null);
        }
    }
}
