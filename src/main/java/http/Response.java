/*
 * Copies the status code from the raw response when it is built and wraps its connection and
 * stream as the body. Closing the response closes that body.
 */
package http;

import java.io.Closeable;

import h50.f0_2;

/**
 * The response to a request: its status code and body.
 */
public class Response implements Closeable {

    public final int code;
    public final ResponseBody body;

    public Response(f0_2 raw) {
        this.code = raw.d;
        this.body = new ResponseBody(raw.g.connection, raw.g.stream);
    }


    @Override
    public void close() {
        body.close();
    }
}
