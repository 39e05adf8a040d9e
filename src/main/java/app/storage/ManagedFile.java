/*
 * Wraps a local file path as a file Uri with a label, and works on the file by turning the Uri's
 * path back into a File. delete logs instead of throwing, getLength reports 0 for a missing file,
 * and ensureFile creates an empty file when none exists, reporting any failure as
 * FileNotFoundException. DownloadFactory.createDownload takes one as its target.
 */
package app.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ManagedFile {
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));
    public final Uri uri;
    public final String label;

    /**
     * Uri.fromFile yields a file Uri whose getPath gives this path back; path must be non-null,
     * since new File(null) throws.
     */
    public ManagedFile(String path, String name) {
        this.uri = Uri.fromFile(new File(path));
        this.label = name;
    }

    /**
     * A missing file or a failed delete is only logged as an error, never thrown.
     */
    public final void delete() {
        if (uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());

            if (file.exists()) {
                if (file.delete()) {
                    LOG.debug("File deleted successfully: " + file.getAbsolutePath());
                } else {
                    String message = "Failed to delete file: ";
                    StringBuilder sb = new StringBuilder(message);

                    FileLogMapper.logFileError(file, sb, LOG, null);
                }
            } else {
                String message = "File does not exist: ";
                StringBuilder sb = new StringBuilder(message);
                FileLogMapper.logFileError(file, sb, LOG, null);

            }
        }
    }

    /**
     * Returns 0 for a missing file as well as an empty one, so the value cannot tell them apart.
     */
    public final long getLength() {
        long fileSize = 0L;

        if (uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());

            if (file.exists()) {
                fileSize = file.length();
            }
        }

        return fileSize;
    }

    /**
     * An existing file is returned unchanged. createNewFile returns false if the file appeared
     * between the check and the call; that case, like an IOException from a missing parent
     * directory, is thrown as FileNotFoundException.
     */
    public final File ensureFile() throws FileNotFoundException {
        Logger2 logger = LOG;

        if (uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());

            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        String message = "Failed to create file: ";
                        logger.error(message + file.getPath(), null);

                        throw new FileNotFoundException("File not found: " + uri);
                    }
                } catch (IOException e) {
                    String message = "Error creating file: ";

                    logger.error(message + e.getMessage(), e);
                    throw new FileNotFoundException("File not found: " + uri);
                }
            }

            return file;
        } else {
            throw new FileNotFoundException("mUri or mUri.getPath is null");
        }
    }

    @Override
    @NonNull
    public final String toString() {
        // uri is always non-null here, because the constructor sets it from Uri.fromFile.
        return uri.toString();
    }
}
