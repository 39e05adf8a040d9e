/*
 * Wraps an open HttpURLConnection and the stream taken from it, so a response body can be drained
 * to UTF-8 text or handed out raw, and closing it releases both.
 */
package h50;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The body of a response, read once as text or as a stream.
 */
public class g0_2 implements Closeable {

    public final HttpURLConnection connection;
    public final InputStream stream;

    public g0_2(HttpURLConnection connection, InputStream stream) {
        this.connection = connection;
        this.stream = stream;
    }

    public InputStream source() {
        return stream;
    }

    public String string() throws IOException {
        // A null stream, such as an error response with no error stream, yields an empty string
        // without reading anything.
        if (stream == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // The text is decoded only after every chunk is collected, so a multi-byte UTF-8 character
        // split across two 8192-byte reads still decodes whole; closing here also disconnects, so
        // string() serves one read.
        close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // The connection is let go below all the same.
        }
        // Reached even when closing the stream threw.
        connection.disconnect();
    }
}
