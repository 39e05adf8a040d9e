/*
 * Downloads a video URL into a file under the app's cache directory on a pool of two worker
 * threads, and reports start, progress, pause, error and success to the shared callback.
 * startDownload registers the task in runningTasks under its URL and queues download. download
 * chooses between an HLS playlist, whose segments are written in playlist order into one stream,
 * and a plain copy, by whether the URL contains ".m3u8". pauseDownload and clearTask only set the
 * task's paused flag; the worker checks it between segments and between buffer reads, so a pause
 * takes effect at the next check. A task leaves runningTasks on success, error or clear, but a
 * paused task stays in it.
 */
package app.videodownload;

import android.content.Context;

import app.callback.DownloadCallback;
import app.log.Logger2;
import app.log.MainThreadPoster;

import download.model.VideoTaskItem;

import hls.HlsParser;
import hls.ParseResult;
import hls.Segment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos by URL, one task per URL: an HLS playlist (.m3u8) has its segments fetched in
 * order into one .ts file, any other URL is copied as it is. The file goes to the cache directory
 * under the task's title; callback hears each step.
 */
public final class VideoDownloadManager {
    public static final Logger2 LOG = new Logger2("VideoDownloadManager");
    /**
     * Values written to VideoTaskItem.state: startDownload sets PENDING, the worker sets
     * DOWNLOADING, and it ends in one of PAUSED, ERROR or SUCCESS; DEFAULT is not set anywhere in
     * this class.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_ERROR = 5;

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to a partly built manager.
     */
    private static volatile VideoDownloadManager instance;

    public DownloadCallback callback;
    public m3u8.M3u8Config config;
    public downloaddb.DbConfig downloadDb;
    /** Where the download state changes are handled, on its own thread. */
    public StateHandler stateHandler;
    /** The tasks started and not cleared, by URL. */
    public final ConcurrentHashMap<String, VideoTaskItem> runningTasks = new ConcurrentHashMap<>();
    /**
     * With two threads at most two downloads run at once; any further startDownload calls wait in
     * the executor's queue until a worker is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** The saved tasks read from downloadDb, by URL. */
    public final ConcurrentHashMap<String, VideoTaskItem> items = new ConcurrentHashMap<>();
    public final List<events.ChangeListener> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Reads a saved local (type 1) task; none by default, so such tasks are kept as read. */
    public LocalLoader localLoader;

    public interface LocalLoader {
        void load(VideoTaskItem item, download.LoadListener listener);
    }

    /** Reading the saved tasks of a store (app.task.VideoTask 2). */
    public static final class LoadTask {
        public final VideoDownloadManager store;

        public LoadTask(VideoDownloadManager store) {
            this.store = store;
        }
    }

    /**
     * Delegates straight to localLoader, so localLoader must be set before this is called.
     */
    public void loadLocal(VideoTaskItem item, download.LoadListener listener) {
        localLoader.load(item, listener);
    }

    public static VideoDownloadManager getInstance() {
        if (instance == null) {
            synchronized (VideoDownloadManager.class) {
                // This second check runs under the lock, so two threads that both saw null outside
                // it still create only one manager.
                if (instance == null) {
                    instance = new VideoDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the task. headers go with every request; extraHeaders are more "Name: value" lines.
     */
    public void startDownload(VideoTaskItem task, Map headers, List extraHeaders) {
        // The flag is cleared first; otherwise a task started again after pauseDownload would stop
        // at its very first check.
        task.paused = false;
        task.state = STATE_PENDING;
        // put replaces any earlier entry for the same URL, so only the latest task object for a
        // URL is reachable through runningTasks.
        runningTasks.put(task.url, task);
        executor.execute(() -> download(task, headers, extraHeaders));
    }

    /** The running copy stops after its current read; the file is kept. */
    public void pauseDownload(VideoTaskItem task) {
        task.paused = true;
        // The worker checks the object that was passed to startDownload, which is the one stored
        // under the URL, so flagging it as well stops the worker even when the caller holds a
        // different copy.
        VideoTaskItem running = runningTasks.get(task.url);
        if (running != null) {
            running.paused = true;
        }
    }

    /** Forgets the task of the URL, deleting its file when deleteFile. */
    public void clearTask(String url, boolean deleteFile) {
        VideoTaskItem task = runningTasks.remove(url);
        if (task != null) {
            task.paused = true;
            // filePath is only set once a worker has started the task, so a task cleared while
            // still pending has no file to delete.
            if (deleteFile && task.filePath != null && !task.filePath.isEmpty()) {
                new File(task.filePath).delete();
            }
        }
    }

    private void download(VideoTaskItem task, Map headers, List extraHeaders) {
        // The test runs on the whole lowercased URL, so ".m3u8" appearing anywhere, a query string
        // included, makes the task HLS.
        boolean hls = task.url.toLowerCase().contains(".m3u8");
        File file = outputFile(task, hls ? ".ts" : ".mp4");
        task.filePath = file.getAbsolutePath();
        task.state = STATE_DOWNLOADING;
        if (callback != null) {
            callback.onDownloadStart(task);
        }
        // The stream is opened without append, so a restarted task rewrites its file from the
        // start, and two tasks that end up with the same title write to the same file.
        try (OutputStream out = new FileOutputStream(file)) {
            if (hls) {
                // A null result means the URL could not be read as a playlist; the IOException
                // thrown below sends the task down the error path.
                ParseResult playlist = HlsParser.parseManifest(task.url, headers, null, 0, 0);
                if (playlist == null) {
                    throw new IOException("Not a playlist: " + task.url);
                }
                // The key is fetched once for the whole playlist; without a key URL the segments
                // are copied byte for byte as downloaded.
                byte[] key = playlist.keyUrl == null ? null
                        : HlsParser.downloadBytes(playlist.keyUrl, headers, 0);
                List<Segment> segments = playlist.segments;
                for (int i = 0; i < segments.size(); i++) {
                    // Checking before each segment means a pause between segments leaves only
                    // whole segments in the file; a segment that is being copied is checked again
                    // inside copy.
                    if (task.paused) {
                        paused(task);
                        return;
                    }
                    String segmentUrl = segments.get(i).url;
                    if (key != null) {
                        // An encrypted segment is fetched whole and written decrypted.
                        byte[] data = HlsParser.decryptBytes(
                                HlsParser.downloadBytes(segmentUrl, headers, i), playlist.ivOf(i), key);
                        if (data == null) {
                            throw new IOException("Cannot decrypt " + segmentUrl);
                        }
                        out.write(data);
                        task.downloadSize += data.length;
                        task.downloadedBytes = task.downloadSize;
                    } else if (!copy(segmentUrl, headers, extraHeaders, out, task)) {
                        paused(task);
                        return;
                    }
                    // Progress counts segments, not bytes: with 3 of 8 segments done the percent
                    // is 3 * 100 / 8 = 37.5, whatever the segments' sizes.
                    task.percent = (i + 1) * 100.0f / segments.size();
                    progress(task);
                }
            } else if (!copy(task.url, headers, extraHeaders, out, task)) {
                paused(task);
                return;
            }
        } catch (IOException e) {
            // Any IOException, whether an HTTP error, a timeout, a missing playlist or a failed
            // decrypt, ends here after try-with-resources has closed the file; the partly written
            // file is kept.
            LOG.error("Download failed: " + task.url, e);
            task.state = STATE_ERROR;
            runningTasks.remove(task.url);
            if (callback != null) {
                callback.onDownloadError(task);
            }
            return;
        }
        // Reached only when no pause returned early; the percent is forced to 100 because a plain
        // copy whose length is unknown never sets it.
        task.percent = 100.0f;
        task.state = STATE_SUCCESS;
        task.localFile = task.filePath;
        runningTasks.remove(task.url);
        if (callback != null) {
            callback.onDownloadSuccess(task);
        }
    }

    /**
     * The task stays in runningTasks, so a later pauseDownload or clearTask still finds it.
     */
    private void paused(VideoTaskItem task) {
        task.state = STATE_PAUSED;
        if (callback != null) {
            callback.onDownloadPause(task);
        }
    }

    private void progress(VideoTaskItem task) {
        if (callback != null) {
            callback.onDownloadProgress(task);
        }
    }

    private static File outputFile(VideoTaskItem task, String extension) {
        // MainThreadPoster.context must be set before the first download, or getCacheDir cannot be
        // reached.
        Context context = MainThreadPoster.context;
        File dir = new File(context.getCacheDir(), "video_download");
        dir.mkdirs();
        // With no title the URL's hash code is used, such as "-12345", which has no dot and so
        // gets the extension added.
        String name = task.title == null || task.title.isEmpty()
                ? String.valueOf(task.url.hashCode()) : task.title;
        // Each slash and backslash becomes "_", and a name made only of dots becomes a single "_",
        // so ".." turns into "_" and then "_.ts" for an HLS task.
        name = name.replaceAll("[/\\\\]|^\\.+$", "_");
        // Any dot counts as an extension already present, so a title like "ep.1" is kept as it is
        // and gets neither .ts nor .mp4.
        if (name.indexOf('.') < 0) {
            name += extension;
        }
        return new File(dir, name);
    }

    private static HttpURLConnection open(String url, Map headers, List extraHeaders)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A connect or read that stalls for 8 seconds throws SocketTimeoutException, an
        // IOException, which fails the task.
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        if (headers != null) {
            for (Object entry : headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                connection.setRequestProperty(String.valueOf(header.getKey()),
                        String.valueOf(header.getValue()));
            }
        }
        // extraHeaders are applied after the map, and setRequestProperty replaces a value already
        // set, so an extra line overrides a map header of the same name.
        if (extraHeaders != null) {
            for (Object line : extraHeaders) {
                String header = String.valueOf(line);
                int colon = header.indexOf(':');
                // A line without a colon, or one starting with it, is skipped; the split is at the
                // first colon, so "X-Token: a:b" sets X-Token to "a:b".
                if (colon > 0) {
                    connection.setRequestProperty(header.substring(0, colon).trim(),
                            header.substring(colon + 1).trim());
                }
            }
        }
        // Asking for the response code sends the request; a code outside 200 to 299 disconnects
        // and fails the task.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("Unexpected HTTP response code: " + code);
        }
        return connection;
    }

    /** Appends the body of url to out; false when the task was paused on the way. */
    private boolean copy(String url, Map headers, List extraHeaders, OutputStream out,
            VideoTaskItem task) throws IOException {
        HttpURLConnection connection = open(url, headers, extraHeaders);
        // This is -1 when the server sends no Content-Length, and then the percent of a whole file
        // is left unchanged.
        long length = connection.getContentLengthLong();
        // Starting at 0 means the first chunk read always produces a progress report.
        long reportedAt = 0;
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The pause is checked after a read and before the write, so the chunk just read
                // is dropped while everything written before it stays in the file.
                if (task.paused) {
                    return false;
                }
                out.write(buffer, 0, read);
                task.downloadSize += read;
                task.downloadedBytes = task.downloadSize;
                // A whole file (not a segment) gives its progress from its own length.
                if (url.equals(task.url)) {
                    if (length > 0) {
                        // For example, 4,000,000 of 10,000,000 bytes gives 40.0; downloadSize is
                        // the task's running total, not this response's alone.
                        task.percent = task.downloadSize * 100.0f / length;
                    }
                    // At most one report a second, as the single file downloader sends them.
                    if (System.currentTimeMillis() - reportedAt >= 1000) {
                        reportedAt = System.currentTimeMillis();
                        progress(task);
                    }
                }
            }
            return true;
        } finally {
            // The finally also disconnects when the copy returns early on a pause or ends with an
            // exception.
            connection.disconnect();
        }
    }

    public final class StateHandler extends android.os.Handler {
        public StateHandler(android.os.Looper looper) {
            super(looper);
        }
    }
}
