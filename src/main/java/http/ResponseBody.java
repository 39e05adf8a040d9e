/*
 * Adds only a public constructor, which hands the connection and stream to the parent unchanged.
 */
package http;

import java.io.InputStream;
import java.net.HttpURLConnection;

import h50.g0_2;

/**
 * The body of a response, read once as text or as a stream.
 */
public class ResponseBody extends g0_2 {

    public ResponseBody(HttpURLConnection connection, InputStream stream) {
        super(connection, stream);
    }
}
