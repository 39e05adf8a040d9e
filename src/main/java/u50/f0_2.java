/*
 * Wraps any stream in a BufferedOutputStream. h0 copies a source into the buffer in 8192-byte
 * chunks. close closes the buffer, and through it the wrapped stream.
 */
package u50;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A buffered sink.
 */
public final class f0_2 implements Closeable {

    public final OutputStream out;

    public f0_2(OutputStream out) {
        this.out = new BufferedOutputStream(out);
    }

    /** Writes all the source holds and returns the count of bytes. */
    public long h0(InputStream source) throws IOException {
        long total = 0;
        byte[] buffer = new byte[8192];
        int read;
        // The loop stops at end of stream. A short read writes only the bytes read, so reads of
        // 8192 and 100 bytes give a total of 8292.
        while ((read = source.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        // The source is left open, and written bytes may stay buffered until close.
        return total;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
