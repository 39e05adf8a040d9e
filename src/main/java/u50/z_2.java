/*
 * Static helpers. b wraps a stream in an f0_2, and f opens a FileOutputStream that truncates the
 * file.
 */
package u50;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Opens sinks to write to.
 */
public final class z_2 {

    private z_2() {
    }

    /** A buffered sink over the stream. */
    public static f0_2 b(OutputStream out) {
        return new f0_2(out);
    }

    /** A stream that writes the file anew. */
    public static OutputStream f(File file) throws FileNotFoundException {
        // Throws FileNotFoundException when the file cannot be opened for writing.
        return new FileOutputStream(file);
    }
}
