// Stand-in for the embedded HTTP server library the app merged (NanoHTTPD-like): a small
// HTTP/1.1 server, written anew from the app's callers.
package httpd;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An HTTP server on one port: each connection is read on a worker thread, its request handed to
 * serve and the response written back. start() opens the port, stop() closes it and every open
 * connection.
 */
public abstract class ServerResources {
    public static final Logger LOG = Logger.getLogger(ServerResources.class.getName());

    /** One request: method, path (without the query), query parameters and headers (lower-case names). */
    public static final class Request {
        public String method;
        public String uri;
        public String remoteIp;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> parms = new HashMap<>();
        public InputStream input;
        public OutputStream output;
    }

    /** A response: status, type and body, with extra headers. */
    public static class Response {
        public enum Status {
            SWITCH_PROTOCOL(101, "Switching Protocols"),
            OK(200, "OK"),
            PARTIAL_CONTENT(206, "Partial Content"),
            BAD_REQUEST(400, "Bad Request"),
            FORBIDDEN(403, "Forbidden"),
            NOT_FOUND(404, "Not Found"),
            RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"),
            INTERNAL_ERROR(500, "Internal Server Error");

            public final int code;
            public final String description;

            Status(int code, String description) {
                this.code = code;
                this.description = description;
            }
        }

        public Status status;
        public String mimeType;
        public InputStream data;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(Status status, String mimeType, InputStream data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        /** Writes the status line, the headers and the body; the body is streamed when no length is set. */
        public void send(OutputStream out) throws IOException {
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status.code).append(' ')
                    .append(status.description).append("\r\n");
            if (mimeType != null) {
                head.append("Content-Type: ").append(mimeType).append("\r\n");
            }
            boolean hasLength = false;
            for (Map.Entry<String, String> header : headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
                hasLength |= header.getKey().equalsIgnoreCase("Content-Length");
            }
            // Every response except a protocol switch ends the connection, and handle serves one
            // request per socket; NanoHTTPD keeps connections alive for further requests.
            if (status != Status.SWITCH_PROTOCOL) {
                head.append("Connection: close\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            // A body with no Content-Length is written raw until its stream ends, and only the
            // close marks its end; NanoHTTPD sends such a body chunked and sends no body for HEAD.
            // This stub sends the body even for HEAD.
            if (data != null) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = data.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                data.close();
            }
            out.flush();
        }
    }

    /** An open connection: the client's socket and, while a response streams, its source. */
    public static final class SocketPair {
        public final Closeable first;
        public final Closeable second;

        public SocketPair(Closeable first, Closeable second) {
            this.first = first;
            this.second = second;
        }
    }

    /** The open connections. */
    public static final class Connections {
        public final List<SocketPair> pairs = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    public final int port;
    public ServerSocket serverSocket;
    public Thread serverThread;
    public final Connections connections = new Connections();
    private ExecutorService workers;

    public ServerResources(int port) {
        this.port = port;
    }

    public static Response newTextResponse(Response.Status status, String mimeType, String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        Response response = new Response(status, mimeType, new ByteArrayInputStream(bytes));
        response.addHeader("Content-Length", String.valueOf(bytes.length));
        return response;
    }

    public static Response newStreamResponse(Response.Status status, String mimeType, InputStream data) {
        return new Response(status, mimeType, data);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.log(Level.FINE, "Could not close", e);
            }
        }
    }

    /** The port the server listens on (the one asked for until it starts). */
    public int getListeningPort() {
        ServerSocket socket = serverSocket;
        return socket == null ? port : socket.getLocalPort();
    }

    public int getPort() {
        return getListeningPort();
    }

    /** Answers one request. */
    public abstract Response serve(Request request);

    /** Called with the open connection after a response with status SWITCH_PROTOCOL was sent. */
    protected void onUpgraded(Request request, Socket socket) throws IOException {
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        workers = Executors.newCachedThreadPool();
        final ServerSocket listening = serverSocket;
        serverThread = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    workers.execute(() -> handle(client));
                } catch (IOException e) {
                    if (!listening.isClosed()) {
                        LOG.log(Level.FINE, "Accept failed", e);
                    }
                }
            }
        }, "httpd");
        serverThread.setDaemon(true);
        serverThread.start();
    }

    public void stop() {
        closeQuietly(serverSocket);
        for (SocketPair pair : connections.pairs) {
            closeQuietly(pair.first);
            closeQuietly(pair.second);
        }
        connections.pairs.clear();
        if (workers != null) {
            workers.shutdownNow();
        }
    }

    private void handle(Socket client) {
        SocketPair pair = new SocketPair(client, null);
        connections.pairs.add(pair);
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            Request request = readRequest(in);
            // A request line that is missing or has no target closes the socket with no reply;
            // NanoHTTPD answers such a request with 400 Bad Request.
            if (request == null) {
                return;
            }
            request.remoteIp = client.getInetAddress().getHostAddress();
            request.input = in;
            request.output = out;
            Response response = serve(request);
            if (response == null) {
                response = newTextResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found");
            }
            response.send(out);
            if (response.status == Response.Status.SWITCH_PROTOCOL) {

                onUpgraded(request, client);
            }
        } catch (IOException e) {
            LOG.log(Level.FINE, "Connection failed", e);
        } finally {
            connections.pairs.remove(pair);
            closeQuietly(client);
        }
    }

    private static Request readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return null;
        }
        Request request = new Request();
        request.method = parts[0].toUpperCase(Locale.US);
        String target = parts[1];
        int query = target.indexOf('?');
        request.uri = URLDecoder.decode(query >= 0 ? target.substring(0, query) : target, "UTF-8");
        if (query >= 0) {
            for (String pairText : target.substring(query + 1).split("&")) {
                int equals = pairText.indexOf('=');
                if (equals > 0) {
                    request.parms.put(URLDecoder.decode(pairText.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pairText.substring(equals + 1), "UTF-8"));
                }
            }
        }
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                request.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US),
                        line.substring(colon + 1).trim());
            }
        }
        return request;
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }
}
