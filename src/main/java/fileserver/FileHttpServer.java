/*
 * Serves files over HTTP/1.1 from one bound address and port. start opens the listening socket and
 * runs an accept loop on a cached thread pool, which hands each connection to handle as its own
 * task; stop closes the socket, which ends that loop, and interrupts the pool's tasks. handle
 * reads a single request and maps its path to a file through findFile. It then answers 404, 200
 * with the whole file, or 206 with one byte range, and closes the connection after every reply.
 */
package fileserver;

import android.webkit.MimeTypeMap;

import app.log.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the given files (or the files in the given folders) over HTTP on one address and port, so
 * that a TV on the same network can play them: GET /NAME (or /) answers with the file, and a Range
 * header with part of it.
 */
public final class FileHttpServer {
    public static final Logger2 LOG = new Logger2("FileHttpServer");
    /** Held while a server is being replaced. */
    public static final Object lock = new Object();

    public final String ip;
    public final int port;
    public List<File> files = new ArrayList<>();
    private ServerSocket serverSocket;
    private ExecutorService executor;

    public FileHttpServer(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(port, 16, InetAddress.getByName(ip));
        executor = Executors.newCachedThreadPool();
        executor.execute(() -> {
            // stop ends this loop by closing the socket: accept then throws, and the closed check
            // keeps that expected failure out of the log.
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    executor.execute(() -> handle(socket));
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        LOG.error("accept failed", e);
                    }
                }
            }
        });
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            LOG.error("close failed", e);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * Entries are tried in list order and the first hit wins, whether it is a folder's direct
     * child or a plain file with the same name. Names that hold a slash are never looked up inside
     * folders. Returns null when the list is empty or nothing matches.
     */
    private File findFile(String path) {
        if (files.isEmpty()) {
            return null;
        }
        String name = path.startsWith("/") ? path.substring(1) : path;
        if (name.isEmpty()) {
            // Path "/" serves the first entry; if that entry is a folder, handle answers 404.
            return files.get(0);
        }
        for (File file : files) {
            if (file.isDirectory() && name.indexOf('/') < 0 && new File(file, name).isFile()) {
                return new File(file, name);
            }
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String range = null;
            String line;
            // Only the Range header is kept, the last one if it is repeated; any request body is
            // left unread.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            // The query is cut off before decoding, so "/a%20b.mp4?x=1" looks up "a b.mp4"; a
            // request line with no target is treated as "/".
            String path = parts.length > 1 ? URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8") : "/";
            File file = findFile(path);
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            long length = file.length();
            long start = 0;
            // An empty file gives end -1, so Content-Length is 0 and nothing is copied.
            long end = length - 1;
            boolean partial = false;
            // With a 1000-byte file, "bytes=100-" gives 100-999, "bytes=-200" gives 800-999, and
            // "bytes=0-1999" is cut to 0-999. A bound that is not a number throws
            // NumberFormatException, which the catch below logs, and the socket then closes
            // without a reply.
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", 2);
                if (!bounds[0].isEmpty()) {
                    start = Long.parseLong(bounds[0]);
                } else if (bounds.length > 1 && !bounds[1].isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(bounds[1]));
                }
                if (!bounds[0].isEmpty() && bounds.length > 1 && !bounds[1].isEmpty()) {
                    end = Math.min(Long.parseLong(bounds[1]), length - 1);
                }
                partial = true;
            }
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            StringBuilder header = new StringBuilder();
            header.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            header.append("Content-Type: ").append(mime != null ? mime : "application/octet-stream").append("\r\n");
            header.append("Accept-Ranges: bytes\r\n");
            header.append("Content-Length: ").append(end - start + 1).append("\r\n");
            if (partial) {
                header.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
            }
            header.append("Connection: close\r\n\r\n");
            out.write(header.toString().getBytes(StandardCharsets.US_ASCII));
            // HEAD gets the headers only; any other method is answered like GET.
            if (parts.length > 0 && "HEAD".equals(parts[0])) {
                return;
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.seek(start);
                byte[] buffer = new byte[64 * 1024];
                long remaining = end - start + 1;
                while (remaining > 0) {
                    // The int cast is exact because the count never exceeds the 64 KiB buffer.
                    int read = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    remaining -= read;
                }
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            LOG.error("request failed", e);
        }
    }
}
