/*
 * Runs a small HTTP and WebSocket server for a cast page: a browser loading "/" gets an HTML
 * asset, "/file/..." streams a local file (whole or by byte range), and favicon paths get an icon.
 * WebSocket upgrades to "/connect" become ClientSocket instances kept in a shared set. Incoming
 * JSON messages go to the registered ClientCommandListener, and broadcast pushes text frames to
 * every open socket. serve routes each request: upgrade requests go to the parent WebSocketServer
 * first, and the other paths go to serveFile, serveRange or serveFavicon. Visit counters are kept
 * in atomics because requests can be served concurrently.
 */
package app.server;

import adapters.AppendHelper;
import app.adapters.LogUtils;
import app.adapters.StringConcat;
import app.capture.CastServiceHolder;
import app.clouddownload.CloudFileLister;
import app.log.Logger2;
import app.network.StorageUtils;

import text.StringBuilderUtil;

import com.applovin.impl.c9_2;
import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import httpd.ServerResources.Request;
import httpd.ServerResources.Response;
import httpd.ServerResources.Response.Status;
import httpd.WebSocketServer;
import format.StringFormatter;

/**
 * HTTP 网页服务，用于提供 HTML 页面和 WebSocket 通信
 */
public final class HttpWebPageService extends WebSocketServer {

    public static final Logger2 log = new Logger2(HttpWebPageService.class.getSimpleName());

    /**
     * Used only to open packaged assets (the page and favicons), so it must be non-null from
     * construction.
     */
    public final CastGuideActivity context;
    /**
     * Copy-on-write so broadcast can iterate while sockets are added or removed by other threads;
     * entries are added in openWebSocket and removed on send failure or socket exception.
     */
    public final CopyOnWriteArraySet<ClientSocket> sockets = new CopyOnWriteArraySet<>();
    /**
     * Cleared by a socket's onException when that socket is the current one.
     */
    public ClientSocket activeSocket = null;
    /**
     * May be null; onMessage then drops parsed commands silently.
     */
    public ClientCommandListener listener;

    /**
     * Optional and separate from context; when set, each "/" visit posts a page-access
     * notification onto its handler.
     */
    public CastGuideActivity activity;

    // 访问统计
    public final AtomicInteger totalVisits = new AtomicInteger(0);
    /**
     * uniqueVisitors is bumped in recordVisit only while it is below totalVisits.
     */
    public final AtomicInteger uniqueVisitors = new AtomicInteger(0);

    public interface ClientCommandListener {
        void onStatus(String status);

        void onCommand(int command, JSONObject args);

        void onMediaUrl(String url);
    }

    /**
     * Picks a Content-Type from the text after the last dot, case-insensitively, so "Clip.MP4"
     * gives "video/mp4". dotIndex > 0 means a leading dot has no extension: ".mp4" and "readme"
     * both fall through to application/octet-stream.
     */
    public static String getMimeType(String uri) {
        int dotIndex = uri.lastIndexOf('.');
        String extension = dotIndex > 0 ? uri.substring(dotIndex + 1).toLowerCase() : "";
        switch (extension) {
            case "aac":
                return "audio/aac";
            case "avi":
                return "video/avi";
            case "bmp":
                return "image/bmp";
            case "gif":
                return "image/gif";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mkv":
                return "video/x-matroska";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            case "mov":
                return "video/quicktime";
            case "ogg":
                return "audio/ogg";
            case "png":
                return "image/png";
            case "srt":
                return "text/srt";
            case "vtt":
                return "text/vtt";
            case "wav":
                return "audio/wav";
            case "flac":
                return "audio/flac";
            case "webm":
                return "video/webm";
            case "webp":
                return "image/webp";
            default:
                return "application/octet-stream";
        }
    }

    /**
     * Resolves a "/file/<url-encoded path>" URI to a file on a shared storage volume and streams
     * it, or delegates to serveRange when a "bytes=" Range header is present. Validation happens
     * in order (decode, location, existence, readability, regular file), and each failure returns
     * its own status. An IOException from getCanonicalPath is not caught here and reaches serve's
     * handler as a 500.
     */
    public static Response serveFile(String uri, Request request) throws IOException {
        Logger2 log = HttpWebPageService.log;
        
        // 移除 /file/ 前缀，获取实际文件路径
        String rawParam = uri.substring(6); // "/file/".length() = 6
        String filePath;
        
        // URL 解码，处理中文、空格等特殊字符
        try {
            // Decoding turns "%2Fmnt%2Fsd%2Fa%20b.mp4" into "/mnt/sd/a b.mp4"; a malformed escape
            // such as "%zz" throws and yields 400.
            filePath = URLDecoder.decode(rawParam, "UTF-8");
        } catch (Exception e) {
            log.error("serveFile: decode error - " + rawParam, e);
            return newTextResponse(Status.BAD_REQUEST, "text/plain", "Invalid file path");
        }

        // 安全检查：防止路径遍历攻击; only files on the device's shared storage volumes (downloads,
        // device videos and pictures) are served, never the app's private data.
        String canonicalPath = new File(filePath).getCanonicalPath();
        boolean shared = false;
        // Every storage root is checked and the results are OR-ed together. The separator appended
        // to each root stops a sibling like "/mnt/sdx/f" from matching root "/mnt/sd".
        for (String root : StorageUtils.getStorages(true)) {
            shared |= canonicalPath.startsWith(new File(root).getCanonicalPath() + File.separator);
        }
        // Even when the canonical path lies under a root, a raw path containing ".." or "//" is
        // refused with 403.
        if (!shared || filePath.contains("..") || filePath.contains("//")) {
            log.warnWithException("serveFile: unsafe path - " + filePath, null);
            return newTextResponse(Status.FORBIDDEN, "text/plain", "Access denied");
        }

        File file = new File(filePath);
        if (!file.exists()) {
            log.warnWithException("serveFile: not found - " + filePath, null);
            return newTextResponse(Status.NOT_FOUND, "text/plain", "File not found");
        }
        if (!file.canRead()) {
            log.warnWithException("serveFile: not readable - " + filePath, null);
            return newTextResponse(Status.FORBIDDEN, "text/plain", "File not readable");
        }
        if (!file.isFile()) {
            log.warnWithException("serveFile: not a file - " + filePath, null);
            return newTextResponse(Status.FORBIDDEN, "text/plain", "Not a file");
        }

        try {
            // The MIME type comes from the bare file name, so dots in directory names do not
            // affect it.
            String mimeType = getMimeType(file.getName());
            long fileLength = file.length();
            // Header keys are read lowercase here and in serve.
            String rangeHeader = request.headers.get("range");

            if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
                return serveRange(file, mimeType, rangeHeader, fileLength);
            } else {
                // The stream is handed to the response, which is then responsible for reading and
                // closing it.
                FileInputStream fis = new FileInputStream(file);
                Response response = newStreamResponse(Status.OK, mimeType, fis);
                // Accept-Ranges tells players they may seek with follow-up Range requests, which
                // land in serveRange.
                response.addHeader("Content-Length", String.valueOf(fileLength));
                response.addHeader("Accept-Ranges", "bytes");
                response.addHeader("Cache-Control", "public, max-age=3600");
                log.debug("File service successful: " + filePath + " (" + fileLength + " bytes, " + mimeType + ")");
                return response;
            }
        } catch (Exception e) {
            log.error("Error serving file: " + filePath, e);
            return newTextResponse(Status.INTERNAL_ERROR, "text/plain", "Error serving file: " + e.getLocalizedMessage());
        }
    }

    /**
     * Parses a single "bytes=start-end" range and streams only those bytes with 206. A missing
     * start stays 0 and a missing end becomes the last byte. For a 1000-byte file, "bytes=100-"
     * gives start 100, end 999 and length 900. A multi-range value like "bytes=0-1,5-9" splits
     * into "0", "1,5", "9", fails parsing on "1,5" and yields 400.
     */
    public static Response serveRange(File file, String mimeType, String rangeHeader, long fileLength) throws IOException {
        Logger2 log = HttpWebPageService.log;
        // Drops the "bytes=" prefix, which serveFile has already confirmed.
        String rangePart = rangeHeader.substring(6);
        String[] rangeParts = rangePart.split("-");
        
        long start = 0;
        long end = fileLength - 1;
        
        try {
            if (rangeParts.length > 0 && !rangeParts[0].isEmpty()) {
                start = Long.parseLong(rangeParts[0]);
            }
            if (rangeParts.length > 1 && !rangeParts[1].isEmpty()) {
                end = Long.parseLong(rangeParts[1]);
            }
        } catch (NumberFormatException e) {
            log.warnWithException("Invalid Range request: " + rangeHeader, null);
            return newTextResponse(Status.BAD_REQUEST, "text/plain", "Invalid range");
        }

        if (start < 0 || end >= fileLength || start > end) {
            Response response = newTextResponse(Status.RANGE_NOT_SATISFIABLE, "text/plain", "Range not satisfiable");
            response.addHeader("Content-Range", "bytes */" + fileLength);
            return response;
        }

        // Both ends are inclusive: start 100 and end 199 give 100 bytes.
        long length = end - start + 1;
        // Opened only after validation, so rejected ranges leave no stream open.
        FileInputStream rangedFis = new FileInputStream(file);
        rangedFis.skip(start);
        
        // Wraps the positioned stream so reads stop after exactly length bytes, even though the
        // file continues. close passes through to the file stream.
        InputStream rangedStream = new InputStream() {
            private long remaining = length;
            @Override
            public int read() throws IOException {
                if (remaining <= 0) return -1;
                int b = rangedFis.read();
                if (b != -1) remaining--;
                return b;
            }
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (remaining <= 0) return -1;
                // Clamps each bulk read to what is left in the range; the cast is safe because the
                // minimum never exceeds len.
                len = (int) Math.min(len, remaining);
                int bytesRead = rangedFis.read(b, off, len);
                if (bytesRead > 0) remaining -= bytesRead;
                return bytesRead;
            }
            @Override
            public void close() throws IOException {
                rangedFis.close();
            }
        };

        Response response = newStreamResponse(Status.PARTIAL_CONTENT, mimeType, rangedStream);
        // 拼接 Content-Range 响应头
        String contentRange = StringConcat.finish(fileLength, "/", StringFormatter.buildMessage(start, "bytes ", "-").append(end));
        response.addHeader("Content-Range", contentRange);
        // Content-Length is the range size, not the file size.
        response.addHeader("Content-Length", String.valueOf(length));
        response.addHeader("Accept-Ranges", "bytes");
        StringBuilder builder = new StringBuilder("File service range: ");
        builder.append(file.getName());
        builder.append(" bytes ");
        builder.append(start);
        AppendHelper.append(builder, "-", end, "/");
        LogUtils.log(builder, fileLength, log);
        return response;
    }

    public HttpWebPageService(CastGuideActivity context) {
        // The port is chosen before the superclass is constructed because the parent binds to the
        // value passed in.
        super(findAvailablePort());
        int port = getListeningPort();
        this.context = context;
        long startTime = System.currentTimeMillis();
        CloudFileLister.logMessage("HttpWebPageService created on port: ", port, log);
    }

    /**
     * Tries 6790 first, then scans upward from 6791 to 64999 and takes the first free port. If
     * none is free, it still returns 6790.
     */
    private static int findAvailablePort() {
        int port = 6790;
        if (!CastServiceHolder.isPortAvailable(port)) {
            // 寻找可用端口
            for (int p = 6791; p < 65000; p++) {
                if (CastServiceHolder.isPortAvailable(p)) {
                    port = p;
                    break;
                }
            }
        }
        return port;
    }

    /**
     * Entry point for every request. It logs an access line, hands WebSocket upgrades to the
     * parent class, then routes by exact or prefix URI match. Any IOException from the branches,
     * including asset opening and canonical-path resolution, becomes a 500 text reply.
     */
    @Override
    public Response serve(Request req) {
        String uri = req.uri;
        String clientIp = req.remoteIp;
        Map<String, String> headers = req.headers;
        String userAgent = headers.get("user-agent");

        long serviceTime = System.currentTimeMillis();
        Date date = new Date(serviceTime);
        // A new formatter is created per request because SimpleDateFormat is not thread-safe and
        // requests may run concurrently.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timeString = sdf.format(date);

        String logInfo = StringBuilderUtil.build("Access record [", timeString, "] IP: ", clientIp, ", URI: ")
                .append(uri)
                .append(", UserAgent: ")
                .append(userAgent)
                .toString();

        Logger2 log = HttpWebPageService.log;
        log.info(logInfo);

        String upgradeHeader = headers.get("upgrade");
        String connectionHeader = headers.get("connection");
        
        log.debug("Processing request - URI: " + uri);
        log.debug("Upgrade header: " + upgradeHeader);
        log.debug("Connection header: " + connectionHeader);
        
        // Both headers must indicate an upgrade; the Connection check uses contains because the
        // value may list several tokens, such as "keep-alive, Upgrade".
        if ("websocket".equalsIgnoreCase(upgradeHeader) && connectionHeader != null && 
            connectionHeader.toLowerCase().contains("upgrade")) {
            log.debug("Detected WebSocket upgrade request, passing to parent class");
            // The parent performs the handshake and calls openWebSocket to obtain the socket
            // object.
            return super.serve(req);
        }
        
        try {
                        // Only the exact root path counts as a page visit; the file, favicon and
                        // 404 branches do not touch the counters.
                        if ("/".equals(uri)) {
                // 记录页面访问统计
                recordVisit();
                
                // 统计页面访问
                CastGuideActivity activity = this.activity;
                if (activity != null) {
                    CastGuideActivity.LOG.debug("onPageAccessed: clientIP=" + clientIp);
                    // Posted to the activity's handler so the notification runs on that handler's
                    // thread rather than the server thread.
                    activity.handler.post(new c9_2(activity, 2));
                }
                
                // Opened per request and handed to the response, so each visitor gets its own
                // stream.
                InputStream htmlStream = context.getAssets().open("http/cast-to-tv.html");
                return newStreamResponse(Status.OK, "text/html; charset=utf-8", htmlStream);
            } else if (uri.startsWith("/file/")) { 
                // 直接本地渲染文件到网页
                return serveFile(uri, req);
            } else if ("/favicon.ico".equals(uri) || "/favicon.png".equals(uri)) {
                // 提供 favicon 图标
                return serveFavicon();
            } else {
                // Anything else, including "/file" without the trailing slash, is a plain 404.
                return newTextResponse(Status.NOT_FOUND, "text/plain", "Not Found");
            }
        } catch (IOException e) {
            log.error("Error serving request: " + uri, e);
            return newTextResponse(Status.INTERNAL_ERROR, "text/plain", "Internal Server Error: " + e.getLocalizedMessage());
        }
    }

    /**
     * Accepts only the "/connect" path, registering the new socket in sockets before returning it.
     * Other paths and construction failures return null.
     */
    @Override
    public ClientSocket openWebSocket(Request req) {
        String uri = req.uri;
        String clientIp = req.remoteIp;
        String userAgent = req.headers.get("user-agent");

        Logger2 log = HttpWebPageService.log;
        log.debug("Received WebSocket connection request:");
        log.debug("  URI: " + uri);
        log.debug("   Client IP: " + clientIp);
        log.debug("  User-Agent: " + userAgent);
        log.debug("   All headers: " + req.headers);

        if ("/connect".equals(uri)) {
            log.debug("Creating new WebSocket connection");
            try {
                ClientSocket webSocket = new ClientSocket(req);
                sockets.add(webSocket);
                log.debug("WebSocket object created successfully");
                return webSocket;
            } catch (Exception e) {
                log.error("Error creating WebSocket connection", e);
                return null;
            }
        }
        log.warnWithException("Unsupported WebSocket path: " + uri, null);
        return null;
    }

    /**
     * 向所有连接的客户端广播消息
     */
    public void broadcast(String message) {
        // Iterates a snapshot, so removing a failed socket inside the loop is allowed.
        for (ClientSocket socket : sockets) {
            try {
                // 发送文本消息
                WebSocketFrame frame = new WebSocketFrame(WebSocketFrame.Opcode.Text, true);
                // A null masking key sends the frame unmasked, which is how WebSocket frames from
                // server to client are sent.
                frame.maskingKey = null;
                frame.payload = message.getBytes(WebSocketFrame.TEXT_CHARSET);
                frame.payloadLength = frame.payload.length;
                frame.payloadString = message;
                // Locks on the socket so that two broadcasts, or a broadcast and another writer
                // synchronizing on the same socket, cannot interleave frame bytes on one output
                // stream.
                synchronized (socket) {
                    frame.write(socket.output);
                }
            } catch (IOException e) {
                log.error("Error sending message to client", e);
                // A failed write drops that client from future broadcasts; the loop carries on
                // with the others.
                sockets.remove(socket);
            }
        }
    }

    /**
     * 记录页面访问统计
     */
    public void recordVisit() {
        // Counts visits to the page; the value returned by incrementAndGet is the one logged, so
        // concurrent visits each log a distinct total.
        int currentTotal = totalVisits.incrementAndGet();
        int currentUnique = uniqueVisitors.get();
        
        // 简单的唯一访客统计
        if (currentUnique < currentTotal) {
            uniqueVisitors.incrementAndGet();
        }
        
        if (activity != null) {
            System.currentTimeMillis();
            uniqueVisitors.get();
        }
        
        log.debug(String.format("Access statistics update - Total visits: %d, Unique visitors: %d", 
                currentTotal, uniqueVisitors.get()));
    }

    /**
     * 提供 favicon 图标
     */
    public Response serveFavicon() {
        // Serves an icon through a fallback chain: the packaged .ico asset, then a packaged .png
        // asset, then an embedded PNG. Every path, including unexpected errors, answers 200 so the
        // browser does not keep retrying.
        try {
            // 优先使用 favicon.ico
            InputStream faviconStream;
            try {
                faviconStream = context.getAssets().open("http/favicon.ico");
                log.debug("Using favicon.ico file");
                return newStreamResponse(Status.OK, "image/x-icon", faviconStream);
            } catch (IOException e1) {
                // 如果 favicon.ico 不存在，尝试使用 favicon.png
                try {
                    faviconStream = context.getAssets().open("http/favicon.png");
                    log.debug("Using favicon.png file");
                    return newStreamResponse(Status.OK, "image/png", faviconStream);
                } catch (IOException e2) {
                    // 如果都不存在，返回一个简单的默认图标
                    log.debug("No favicon file found, using default icon");
                    // 创建一个简单的 16x16 像素的 PNG 图标 (base64编码)
                    String defaultIconBase64 = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH5gEFEBAAk5+WrwAAAK5JREFUOMvVks0NwyAMhb+/o/QAHbEjdpIR2k26Q0foCJ2gI3TETuKO0A2CEf6CSK0qter3YPPefOA3AL8GtNb6k0OOBmitNVprfRKRKoQQi8/zfCoi0hVFUYtIE0KIAGit1c9/3kYp9dOB94hIn/f9vFTVGhGRqTF/LFVVtQkhTGOM2QG4iEhrjNnGGLPnONfjg2N6zCNojNlznp5VVa2VUq3ve0TEFGPMfj57jLGJMWYP4FqGAT8HJHP7GhIBAAAAAElFTkSuQmCC";
                    // Decodes the embedded icon; only this generated fallback gets a one-day
                    // Cache-Control header.
                    byte[] iconBytes = android.util.Base64.decode(defaultIconBase64, android.util.Base64.DEFAULT);
                    InputStream defaultIconStream = new java.io.ByteArrayInputStream(iconBytes);
                    Response response = newStreamResponse(Status.OK, "image/png", defaultIconStream);
                    
                    // 设置缓存头
                    response.addHeader("Cache-Control", "public, max-age=86400"); // 缓存24小时
                    log.debug("Using generated default PNG icon");
                    return response;
                }
            }
        } catch (Exception e) {
            // Unexpected failures, such as a base64 decode error, still end in a 200 with an empty
            // body.
            log.error("Error generating favicon", e);
            // 即使出错，也返回一个空响应
            return newTextResponse(Status.OK, "image/png", "");
        }
    }

    /**
     * One connected browser page; as an inner class it reaches the enclosing server's sockets,
     * activeSocket and listener.
     */
    public final class ClientSocket extends WebSocket {

        public final String clientKey;

        public ClientSocket(Request request) {
            super(request);
            // Identifies the client by IP and user agent for log lines; a missing User-Agent
            // header appears as "null".
            clientKey = request.remoteIp + ":" + request.headers.get("user-agent");
            Logger2 log = HttpWebPageService.log;
            log.debug("WebSocket handshake request - client: " + clientKey);
            log.debug("WebSocket handshake headers: " + request.headers.toString());
        }

        /**
         * Decodes the text payload if needed, parses it as JSON and forwards the command number
         * and the whole object to the listener. A missing "command" key gives -1. Malformed JSON
         * is logged and ignored, and the socket stays open.
         */
        @Override
        public void onMessage(WebSocketFrame frame) {
            try {
                // 服务端收到网页端消息
                if (frame.payloadString == null) {
                    // Caches the decoded text on the frame so later reads do not decode the
                    // payload again.
                    frame.payloadString = new String(frame.payload, WebSocketFrame.TEXT_CHARSET);
                }
                String message = frame.payloadString;
                HttpWebPageService.log.debug("Received client message: " + message);

                JSONObject json = new JSONObject(message);
                int command = json.optInt("command", -1);

                if (listener != null) {
                    listener.onCommand(command, json);
                }
            } catch (Exception e) {
                HttpWebPageService.log.error("Error processing WebSocket message", e);
            }
        }

        /**
         * On any I/O error the socket is dropped from the broadcast set, and if it was the current
         * active socket, that reference is cleared too.
         */
        @Override
        public void onException(IOException e) {
            HttpWebPageService.log.error("WebSocket exception: " + clientKey, e);
            sockets.remove(this);
            if (activeSocket == this) {
                activeSocket = null;
            }
        }
    }
}
