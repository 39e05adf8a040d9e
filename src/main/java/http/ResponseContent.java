/*
 * Adds only a constructor that passes the connection and stream to ResponseBody.
 */
package http;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The body of a response, for the account calls.
 */
public class ResponseContent extends ResponseBody {

    public ResponseContent(HttpURLConnection connection, InputStream stream) {
        super(connection, stream);
    }
}
