/*
 * Turns a request into a blocking HttpURLConnection exchange: a() wraps the client and request in
 * a Call, and execute() hands it to send(), which applies the builder's timeouts and the request's
 * headers, writes any body, and returns an f0_2 whose g0_2 body owns the connection. The caller
 * closes that response, or reads it with string(), to disconnect.
 */
package h50;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * The app's HTTP client: sends a request over HttpURLConnection with its timeouts.
 */
public class y_2 {

    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;

    public y_2() {
        this(new a_2());
    }

    public y_2(a_2 builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
        this.writeTimeoutMillis = builder.writeTimeoutMillis;
    }

    /** A call of the request, run by execute. */
    public Call a(a0_2 request) {
        return new Call(this, request);
    }

    public static final class Call {
        public final y_2 client;
        public final a0_2 request;

        public Call(y_2 client, a0_2 request) {
            this.client = client;
            this.request = request;
        }

        public f0_2 execute() throws IOException {
            return client.send(request);
        }
    }

    /** Sends the request and waits for the response's status and headers. */
    public f0_2 send(a0_2 request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        connection.setRequestMethod(request.method);
        // Names and values pair up by index, and addRequestProperty keeps a repeated name as
        // separate values instead of replacing the earlier one.
        for (int i = 0; i < request.headers.names.size(); i++) {
            connection.addRequestProperty(request.headers.names.get(i), request.headers.values.get(i));
        }
        if (request.body != null) {
            connection.setDoOutput(true);
            // Set after the header loop, so it replaces any Content-Type header the request
            // already carried.
            if (request.body.contentType != null) {
                connection.setRequestProperty("Content-Type", request.body.contentType.value);
            }
            // try-with-resources closes the output stream once the bytes are written, before the
            // response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.content);
            }
        }
        // Sends the request if it has not gone yet and blocks until the status line arrives,
        // bounded by the connect and read timeouts.
        int code = connection.getResponseCode();
        // For a status of 400 or more the body comes from the error stream, so a 404 page stays
        // readable instead of getInputStream throwing.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new f0_2(code, new g0_2(connection, in));
    }

    /** Timeouts of a client; ten seconds each unless set. */
    public static class a_2 {
        public int connectTimeoutMillis = 10000;
        public int readTimeoutMillis = 10000;
        public int writeTimeoutMillis = 10000;

        /** Connect timeout. */
        public a_2 b(long timeout, TimeUnit unit) {
            // The long result is cast to int, so 30 seconds becomes 30000.
            connectTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        /** Read timeout. */
        public a_2 c(long timeout, TimeUnit unit) {
            readTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        /** Write timeout. */
        public a_2 d(long timeout, TimeUnit unit) {
            writeTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }
    }
}
