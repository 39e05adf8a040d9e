/*
 * Prefetches images for the page named by currentReferrer. Each DownloadTask runs on the
 * three-thread pool and does one of two things. If its referrer is not current, it parks its
 * request in pendingRequests under that referrer. Otherwise it opens an HTTP connection, streams
 * the body to targetFile, and reports start, size and type, then completion or failure, through
 * the single listener. currentReferrer is volatile because pool threads read it while callers set
 * it, and pendingRequests is guarded by its own lock.
 */
package app.download3;

import android.content.Context;

import app.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the images of the page being viewed ahead of time, into the cache. Requests of another
 * page than the current one wait in pendingRequests until that page becomes current again.
 */
public final class DownloadManager {
    public static final Logger2 LOG = new Logger2("ImageDownloadManager");
    /**
     * These are the error codes passed to onDownloadFailed; the task below reports
     * ERROR_DOWNLOAD_FAILED for every network or file error.
     */
    public static final int ERROR_EXECUTOR_SHUTDOWN = 1;
    public static final int ERROR_EMPTY_REFERRER = 2;
    public static final int ERROR_SUBMIT_FAILED = 3;
    public static final int ERROR_DOWNLOAD_FAILED = 4;

    public enum DownloadType {
        Image, Video
    }

    /** One file to fetch; taskId, when set, is the path to write it to. */
    public static final class DownloadRequest {
        public String url;
        public String referrer;
        public DownloadType type;
        public String fileName;
        public String taskId;
    }

    /** Hears a fetch start and learn its size and type. */
    public interface DownloadTaskListener {
        void onDownloadStart(DownloadRequest request);

        void onDownloadProgress(DownloadRequest request, long totalBytes, String mimeType);

        default void onDownloadComplete(DownloadRequest request, File file) {
        }

        default void onDownloadFailed(DownloadRequest request, int errorCode) {
        }
    }

    public final Context context;
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public DownloadTaskListener listener;
    public volatile String currentReferrer;
    /** Requests of pages that were not current, by referrer. */
    public final Map<String, List<DownloadRequest>> pendingRequests = new HashMap<>();

    public DownloadManager(Context context) {
        this.context = context;
    }

    public final void notifyFailure(DownloadRequest request, int errorCode) {
        LOG.debug("Download failed, url: " + request.url + ", error: " + errorCode);
        if (listener != null) {
            listener.onDownloadFailed(request, errorCode);
        }
    }

    /** Where the request's file goes. */
    public final File targetFile(DownloadRequest request) {
        // A non-empty taskId is used as the file path as it stands. Otherwise the file goes in the
        // app cache under pre_download: fileName "a.jpg" gives cacheDir/pre_download/a.jpg.
        if (request.taskId != null && !request.taskId.isEmpty()) {
            return new File(request.taskId);
        }
        File dir = new File(context.getCacheDir(), "pre_download");
        return new File(dir, request.fileName);
    }

    /** Fetches one request, or puts it aside while its page is not the current one. */
    public final class DownloadTask implements Runnable {
        public final DownloadRequest request;

        public DownloadTask(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public final void run() {
            // The referrer is checked when the task runs, not when it is submitted. A request
            // queued while its page was current is still parked if the page changed before a pool
            // thread picked it up, and then nothing is fetched and the listener is not called.
            if (!request.referrer.equals(currentReferrer)) {
                synchronized (pendingRequests) {
                    List<DownloadRequest> pending = pendingRequests.get(request.referrer);
                    if (pending == null) {
                        pending = new ArrayList<>();
                        pendingRequests.put(request.referrer, pending);
                    }
                    pending.add(request);
                }
                return;
            }
            // onDownloadStart comes before any network work, so the listener hears it even for
            // requests that fail afterwards.
            if (listener != null) {
                listener.onDownloadStart(request);
            }
            File file = targetFile(request);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setRequestProperty("referer", request.referrer);
                int code = connection.getResponseCode();
                // Any status outside 2xx takes the same path as an I/O error: a 404, for example,
                // deletes the file and reports ERROR_DOWNLOAD_FAILED.
                if (code < 200 || code >= 300) {
                    throw new IOException("Unexpected HTTP response code: " + code);
                }
                if (listener != null) {
                    // getContentLengthLong gives -1 when the server sends no length, so the
                    // listener must allow for an unknown size.
                    listener.onDownloadProgress(request, connection.getContentLengthLong(),
                            connection.getContentType());
                }
                File parent = file.getParentFile();
                // The pre_download folder may not exist yet, and FileOutputStream would fail
                // without it, so it is created first.
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException | RuntimeException e) {
                LOG.error("Download failed: " + request.url, e);
                // Removes any partly written file so that a truncated image is never left in the
                // cache; it also runs for errors that happen before the file was opened.
                file.delete();
                notifyFailure(request, ERROR_DOWNLOAD_FAILED);
                return;
            } finally {
                // Runs on success and on the early return from the catch, so the connection is
                // released on both paths.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after the copy finished. An exception thrown by the listener here is
            // outside the try and is not turned into a failure report.
            if (listener != null) {
                listener.onDownloadComplete(request, file);
            }
        }
    }
}
