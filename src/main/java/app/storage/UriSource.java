/*
 * Wraps a Uri for reading a local file, for example as an upload source. getLength and openStream
 * try the Uri's decoded path first and, if no file is there, treat the whole Uri string as a path.
 * getLength returns -1 when neither exists.
 */
package app.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class UriSource {
    public final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }

    public final long getLength() {
        long l = -1L;

        if (uri != null && uri.getPath() != null) {
            File file = new File(uri.getPath());

            if (!file.exists()) {
                // For example, a Uri string "/tmp/a%20b" has the decoded path "/tmp/a b"; if that
                // file is missing, "/tmp/a%20b" is tried as written.
                file = new File(this.uri.toString());
            }

            if (file.exists()) {
                l = file.length();
            }
        }

        return l;
    }

    public final FileInputStream openStream() throws IOException {
        File file;

        if (uri == null || uri.getPath() == null) {
            throw new IOException("Uri is null");
        } else {
            file = new File(uri.getPath());

            if (!file.exists()) {
                file = new File(this.uri.toString());
            }
        }

        // If neither candidate exists, FileInputStream throws FileNotFoundException, which is an
        // IOException.
        return new FileInputStream(file);
    }

    @Override
    @NonNull
    public final String toString() {
        return uri.toString();
    }
}
