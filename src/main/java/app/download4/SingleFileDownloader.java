/*
 * Downloads one resource per request into a temporary file and then moves it to the request's
 * destination path, reporting every step through a DownloadListener2. Requests enter through
 * enqueue, which records them in a shared queue guarded by lock and hands them to the executor.
 * startDownload first tries downloadLocal, which copies app assets, and otherwise makes an HTTP
 * transfer with headers, resume ranges, manual redirects and a retry loop that can rotate through
 * referers. Cancel and pause are flags on the request that are polled before each attempt and
 * after each read chunk. The helpers getTotalLength, isOctetStream and isMp4Stream work out the
 * size and content type.
 */
package app.download4;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.adapters.LogBuilderHelper;

import text.StringFormat;

import app.network.NetworkUtils;

import app.media.DownloadRunnable;

import accelerate.ConstantsHolder;

import app.log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.FileUtils;
import app.util.StringUtils;

import app.log.MainThreadPoster;
import app.log.ErrorReporter;

import app.support.ConfigPrefs;

import browser.BrowserConfig;

import crypto.util.CryptoUtils;

import app.transfer.HeaderParser;
import app.transfer.SpeedCalculator;

import app.io.IoUtils;

/**
 * The queue lists and the listener are shared by all worker threads, so list access goes through
 * lock while listener callbacks run on whichever thread is doing the transfer.
 */
public final class SingleFileDownloader {

    /**
     * Raised when an HTTP response carries a non-success status code.
     */
    public static final class HttpStatusException extends IOException {
        /**
         * isNotFound compares this with 404, and the retry loop uses the exception type to decide
         * whether to try the next referer.
         */
        public final int statusCode;

        public HttpStatusException(int statusCode) {
            super(StringFormat.prefixed(statusCode, "Unexpected HTTP response code: "));
            this.statusCode = statusCode;
        }
    }

    public static final Logger2 LOG = new Logger2("DownloaderForSingleFile");

    /**
     * May be null; each callback site checks it first, so downloads still run without anyone
     * listening.
     */
    public DownloadListener2 listener;

    /**
     * Both lists hold DownloadRequest objects and are read or changed only inside synchronized
     * (lock) blocks.
     */
    public final ArrayList queuedTasks = new ArrayList();
    public final ArrayList runningTasks = new ArrayList();
    public final Object lock = new Object();
    public final ExecutorService executor;

    public SingleFileDownloader() {
        // A pool of two threads, so at most two queued downloads run at the same time and any
        // others wait in the executor's queue.
        executor = Executors.newFixedThreadPool(2);
    }

    /** Uses the given executor for queued downloads. */
    public SingleFileDownloader(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Only forgets the tracked requests; work already submitted to the executor keeps running.
     */
    public final void clearTasks() {
        synchronized (lock) {
            queuedTasks.clear();
            runningTasks.clear();
        }
    }

    /**
     * A request counts as present if its id is in either list, and enqueue relies on this to drop
     * duplicate ids.
     */
    public final boolean isTaskQueued(long id) {
        synchronized (lock) {
            return findTaskById(id, queuedTasks) != null
                    || findTaskById(id, runningTasks) != null;
        }
    }

    /** Adds the request to the pending queue and submits it for execution. */
    public final void enqueue(DownloadRequest request) {
        // A second enqueue of an id that is still tracked is only logged; removal from queuedTasks
        // happens when a transfer finishes or finally fails.
        if (!isTaskQueued(request.id)) {
            LogBuilderHelper.appendAndLog(new StringBuilder("Add into queue task:"), request.url, LOG);
            synchronized (lock) {
                queuedTasks.add(request);
            }
            if (listener != null) {
                listener.onRetry(request.id);
            }
            // The request is added to queuedTasks before submission, so isTaskQueued already sees
            // it while it waits for a pool thread.
            executor.execute(new DownloadRunnable(2, this, request));
        } else {
            LOG.debug("Already in tasks, skip");
        }
    }

    /**
     * Linear scan that returns the first match by id, or null; callers must hold lock because the
     * list is not copied.
     */
    public static DownloadRequest findTaskById(long id, List list) {
        for (DownloadRequest request : (List<DownloadRequest>) list) {
            if (request.id == id) {
                return request;
            }
        }
        return null;
    }

    public final boolean hasTasks() {
        synchronized (lock) {
            return queuedTasks.size() + runningTasks.size() > 0;
        }
    }

    /**
     * Copies an asset:/// resource into the download destination instead of
     * fetching it over the network. Returns false when the URL is not an asset.
     */
    public final boolean downloadLocal(DownloadRequest request) {
        // Returns true when this method has fully handled the request (zero length, cancel, pause
        // or success), which makes startDownload stop. It returns false when the URL is not an
        // asset or the copy failed, and startDownload then carries on with the network path.
        String url = request.url;
        if (url == null) {
            return false;
        }

        InputStream inputStream = null;
        FileOutputStream o = null;
        try {
            int assetLen = "file:///android_asset/".length();
            if (url.startsWith("file:///android_asset/")) {
                String assetPath = url.substring(assetLen);
                LOG.debug("asset path: "+assetPath);
                AssetManager assets = MainThreadPoster.context.getAssets();
                inputStream = assets.open(assetPath);
                // The length comes from a second, descriptor-based open; openFd works only on
                // assets stored uncompressed, and otherwise its IOException lands in the catch
                // below and the method returns false.
                AssetFileDescriptor fd = assets.openFd(assetPath);
                long fileLen = fd.getLength();
                LOG.debug("file length: " + fileLen);
                fd.close();

                if (inputStream == null) {
                    return false;
                }
                long downloaded = 0;
                // A zero length returns true without writing anything, so startDownload treats the
                // request as handled and makes no network attempt.
                if (fileLen == 0) {
                    LOG.debug("Failed to get file length");
                    return true;
                } else {
                    // Starts from an empty temp file: an existing one is deleted and the
                    // FileOutputStream below creates it again.
                    File file = getTempFile(request);
                    if (!file.exists()) {
                        FileUtils.createFile(file);
                    }else{
                        FileUtils.deleteFile(file);
                    }

                    o = new FileOutputStream(file);

                    long beginTime = SystemClock.elapsedRealtime();
                    byte [] buf = new byte[8 * 1024];
                    int len = 0;
                    SpeedCalculator speedCalculator = new SpeedCalculator();
                    long tmpDownload = 0;
                    while ((len = inputStream.read(buf)) != -1) {

                        //assets/guide/assets/guide.mp4
                        if (url.equalsIgnoreCase("file:///android_asset/guide/assets/guide.mp4")){
                            // For that single guide asset URL, each 8 KB chunk waits 3 ms; an
                            // interrupt is rethrown as a RuntimeException that propagates out of
                            // this method.
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        // Flags are checked once per chunk. Cancel discards the partial temp file,
                        // while pause only stops, and the finally block still closes both streams.
                        if (request.cancelled){
                            if (file.exists()) {
                                file.delete();
                            }
                            inputStream.close();
                            if (listener != null) {
                                listener.onCancelled(request.id);
                            }
                            LOG.debug("Cancelled, url:"+request.url);
                            return true;
                        }else if (request.paused){
                            inputStream.close();
                            if (listener != null) {
                                listener.onPaused(request.id);
                            }
                            LOG.debug("Paused, url:" + request.url);
                            return true;
                        }

                        downloaded += len;
                        long currentTime = SystemClock.elapsedRealtime();

                        // Statistics are sent at most about once a second, and only for a known
                        // positive length, which also keeps the progress division below from
                        // dividing by zero.
                        if (fileLen > 0 && listener != null && currentTime
                                - beginTime > 1000) {
                            long speed = speedCalculator.calculate(beginTime, downloaded);
                            if (speed <= 0) {
                                // Fallback when the calculator gives no speed: bytes since the
                                // last report over whole elapsed seconds. Since more than 1000 ms
                                // have passed the divisor is at least 1; for example 300000 bytes
                                // over 1500 ms gives 300000 per second.
                                speed = (downloaded - tmpDownload)
                                        / ((currentTime-beginTime) / 1000);
                            }
                            // Integer percentage; for example 4096 of 10000 bytes gives 40.
                            long progress = downloaded * 100 / fileLen;
                            listener.onStatistics(request.id, fileLen, downloaded,
                                    speed, progress);
                            beginTime = currentTime;
                            tmpDownload = downloaded;
                        }

                        o.write(buf, 0, len);
                    }

                    // The request leaves the queue before the final report, so isTaskQueued
                    // returns false from here on.
                    synchronized(lock) {
                        queuedTasks.remove(request);
                    }

                    if (listener != null) {
                        listener.onStatistics(request.id, fileLen, downloaded, 0, 100);
                    }

                    // Without a destination the temp file stays where it is and code 8 is
                    // reported.
                    String destPath = request.destPath;
                    //no local path to move to: report and stop
                    if (destPath == null) {
                        if (listener != null) {
                            listener.onProgress(8, request.id);
                        }
                        return false;
                    }
                    //move to local path
                    File destination = new File(destPath);
                    // When the target name is taken, FileUtils.nextAvailableFile picks another
                    // file, and the new path is reported through onStatusChanged below.
                    if (destination.exists()) {
                        destination = FileUtils.nextAvailableFile(destination);
                    }
                    if (file.renameTo(destination)) {
                        if (!destination.getAbsolutePath().equals(destPath)) {
                            if (listener != null) {
                                listener.onStatusChanged(request.id,
                                        destination.getAbsolutePath());
                            }
                        }
                        if (listener != null) {
                            listener.onComplete(request.id);
                        }
                        if (listener != null) {
                            listener.onComplete(request.id);
                        }
                        return true;
                    } else {
                        // Code 2 is reported when the rename fails, for example across file
                        // systems, and the temp file is left in place.
                        if (listener != null) {
                            listener.onProgress(2, request.id);
                        }
                        return false;
                    }
                }
            }

        } catch (IOException e) {
            // Logged only; returning false passes the request on to the network code in
            // startDownload.
            LOG.error(null, e);
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(o);
        }
        return false;
    }

    /**
     * Derives the working file for a request. Without destPath it is a file named by the current
     * millisecond under a "downloader" folder in the external cache, or the internal cache when
     * there is none, so each call gives a new name. With destPath it sits beside the destination
     * and has a stable name, which lets an interrupted download be resumed.
     */
    public static File getTempFile(DownloadRequest request) {
        File downloaderSubdir = null;
        if (request.destPath == null) {
            File externalCacheDir = MainThreadPoster.context.getExternalCacheDir();
            if (externalCacheDir == null) {
                externalCacheDir = MainThreadPoster.context.getCacheDir();
            }
            downloaderSubdir = new File(externalCacheDir.getPath() + "/downloader");
            return new File(downloaderSubdir.getPath() + "/" + System.currentTimeMillis());
        } else {
            String downloadTempFileName;
            try {
                // The name joins the SHA-1 hex of the URL, the id and ".download", so two requests
                // with the same URL but different ids do not share a temp file.
                String sha1 = StringUtils.sha1Hex(request.url);
                downloadTempFileName = sha1 + "_" + request.id + ".download";
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                LOG.debug("use local path if sha1 failed");
                // Fallback when hashing fails: the temp file takes the destination's own name, in
                // the same folder as the destination.
                downloadTempFileName = new File(request.destPath).getName();
            }
            File file = new File(request.destPath).getParentFile();
            return new File(file, downloadTempFileName);
        }
    }

    /**
     * Runs the actual transfer with retry-on-failure semantics. After three
     * failed attempts it either switches to the next referer (when the server
     * rejected this one) or reports the resource as failed.
     */
    public final void startDownload(DownloadRequest request) {
        // Runs on the calling thread and returns only after a success, a cancel or pause, or a
        // reported failure. url stays the request's original URL for every attempt, so redirects
        // are followed again on each retry.
        String url = request.url;
        LOG.debug("==> startDownload, url:" + url);
        if (downloadLocal(request)) {
            return;
        }
        if (listener != null) {

            //sniff requests skip the wifi-only check
            if (!request.sniffOnly &&
                    ConfigPrefs.isOnlyWifi(MainThreadPoster.context)) {
                // With the wifi-only setting on, a non-sniff request needs wifi both enabled and
                // connected; otherwise code 9 is reported and nothing is fetched.
                boolean isWifiEnabled = NetworkUtils.isWifiEnabled(MainThreadPoster.context);
                boolean isConnectedToWifi = NetworkUtils.isWifiConnected(
                        MainThreadPoster.context);

                if (!isWifiEnabled || !isConnectedToWifi) {
                    LOG.debug("onStartDownload. WifiEnabled is " + isWifiEnabled
                            + ", isConnectedToWifi is " + isConnectedToWifi);
                    listener.onProgress(9, request.id);
                    return;
                }
            }
            listener.onResumed(request.id);
        }

        HttpURLConnection httpUrlConnection = null;
        FileOutputStream out = null;
        InputStream inputStream = null;
        int errorTime = 0;
        // Headers and referers are parsed once, before the loop, and every attempt reuses them.
        HashMap headers = HeaderParser.parseHeaders(request.headers);
        ArrayList<String> referers = HeaderParser.parseList(request.referers);
        ArrayList<String> refererList = new ArrayList<String>(referers);
        // refererOneTime turns on only after three HTTP status failures; from then on every
        // attempt sends the chosen list referer in place of the earlier referer headers.
        boolean refererOneTime = false;
        int refererIndex = 0;
        // The referer currently in use; read/updated by the retry loop below.
        String referer = null;
        SpeedCalculator speedCalculator = new SpeedCalculator();
        // Each pass is one attempt. It leaves through return or break on success or on a failure
        // it reports; IOExceptions fall through to the retry counting at the bottom.
        while (true) {
            // Checked before every attempt, so a pause or cancel set between retries is seen
            // before a new connection opens.
            if (handleCancelOrPause(request)) {
                return;
            }

            IOException cause;
            try {
                URL url1 = new URL(url);
                URLConnection urlConnection = url1.openConnection();
                // A URL with another scheme, such as a file: URL left over when downloadLocal
                // returned false, gets a non-HTTP connection and is reported with code 5 without
                // any retry.
                if (!(urlConnection instanceof HttpURLConnection)) {
                    LOG.error("Url connect is not HttpUrlConnect, "+urlConnection.getClass().getSimpleName(), null);
                    if (listener != null) {
                        listener.onProgress(5, request.id);
                    }
                    return;
                }
                httpUrlConnection = (HttpURLConnection) urlConnection;
                // Connect waits up to 8 s and each read up to 5 s; a timeout is an IOException and
                // counts as one failed attempt.
                httpUrlConnection.setConnectTimeout(8000);
                httpUrlConnection.setReadTimeout(5 * 1000);
                // Both spellings are sent; parsed headers set later in the loop replace these
                // values.
                if (request.referer != null) {
                    httpUrlConnection.setRequestProperty("referrer", request.referer);
                    httpUrlConnection.setRequestProperty("referer", request.referer);
                }

                if (!TextUtils.isEmpty(request.userAgent)) {
                    httpUrlConnection.setRequestProperty("user-agent", request.userAgent);
                } else {
                    httpUrlConnection.setRequestProperty("user-agent", BrowserConfig.getUserAgent());
                }

                if (!TextUtils.isEmpty(request.cookie)) {
                    httpUrlConnection.setRequestProperty("cookie", request.cookie);
                } else {
                    // The stored browser cookie is added only when the request has no cookie of
                    // its own and does have a referer.
                    if (request.referer != null) {
                        String cookie2 = CookieManager.getInstance().getCookie(url);
                        if (cookie2 != null) {
                            httpUrlConnection.setRequestProperty("cookie", cookie2);
                        }
                    }
                }

                // Entries with an empty key or value are skipped, and the rest overwrite any
                // property already set under the same name.
                Iterator iter = headers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String,String> entry = (Map.Entry) iter.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        httpUrlConnection.setRequestProperty(key, value);
                    }
                }

                // An empty value is sent only where neither the request's referer nor a parsed header
                // (of any case) has set one above.
                if (httpUrlConnection.getRequestProperty("referer") == null) {
                    httpUrlConnection.setRequestProperty("referer", "");
                }
                if (httpUrlConnection.getRequestProperty("referrer") == null) {
                    httpUrlConnection.setRequestProperty("referrer", "");
                }
                // Once referer rotation has started, the list referer (or an empty string)
                // replaces whatever was set above.
                if (refererOneTime) {
                    if (TextUtils.isEmpty(referer)) {
                        referer = "";
                    }
                    httpUrlConnection.setRequestProperty("referer", referer);
                    httpUrlConnection.setRequestProperty("referrer", referer);
                }

                // Stays 0 unless a temp file already exists; a 200 response resets it further
                // down.
                long resumeFrom = 0;

                File destTempFile = getTempFile(request);

                // An existing temp file from a paused or failed attempt is continued by asking for
                // the bytes after its current length, for example "bytes=1000-" for a 1000-byte
                // file. Thumbnails always download from the start.
                if (destTempFile.exists()) {
                    LOG.debug("file already exist, goon download");
                    if (!request.thumbnail) {
                        resumeFrom = destTempFile.length();
                        String range = "bytes=" + resumeFrom + "-";
                        httpUrlConnection.setRequestProperty("Range", range);
                    }
                } else {
                    FileUtils.createFile(destTempFile);
                }

                if (request.sniffOnly) {
                    //Request a small chunk of data: less than 4byte use for sniff mp4 stream,
                    // less than 16byte use for detect mime type
                    String range = "bytes=0-63";
                    httpUrlConnection.setRequestProperty("Range", range);
                }

                // Reports the temp file path before connecting, on every attempt.
                if (listener != null) {
                    listener.onFailed(request.id, destTempFile.getAbsolutePath());
                }

                try {
                    // The properties are captured before connect, because HttpURLConnection does
                    // not allow reading them once it is connected, and each redirect hop copies
                    // them onto its new connection.
                    Map<String, List<String>> requestProperties =
                            httpUrlConnection.getRequestProperties();
                    httpUrlConnection.connect();

                    // follow 301/302 redirects by hand
                    int code = 1;
                    List<String> visited = new ArrayList<String>();
                    // The loop ends on the first response that is not 301 or 302, or on a URL
                    // already visited. The new connection takes its URL from the Location header.
                    while((code == 1)) {
                        // This covers 301 and 302 responses that HttpURLConnection did not follow
                        // by itself. A Location pointing back to an already visited URL ends the
                        // loop, and the 3xx status then fails the 2xx check below.
                        httpUrlConnection.connect();
                        String current = httpUrlConnection.getURL().toString();
                        if ((httpUrlConnection.getResponseCode() == 301 ||
                                httpUrlConnection.getResponseCode() == 302)
                                && !visited.contains(current)) {
                            visited.add(current);
                            String location = httpUrlConnection.getHeaderField("Location");
                            code = 1;
                            // The Location value is resolved against the current URL, so relative
                            // values such as "/file.mp4" work.
                            URL u2 = new URL(httpUrlConnection.getURL(), location);
                            httpUrlConnection.disconnect();
                            HttpURLConnection previous = httpUrlConnection;
                            httpUrlConnection = (HttpURLConnection) u2.openConnection();
                            httpUrlConnection.setConnectTimeout(previous.getConnectTimeout());
                            httpUrlConnection.setReadTimeout(previous.getReadTimeout());
                            for (Map.Entry<String, List<String>> property : requestProperties.entrySet()) {
                                if (property.getKey() != null && property.getValue() != null) {
                                    for (String value : property.getValue()) {
                                        httpUrlConnection.addRequestProperty(property.getKey(), value);
                                    }
                                }
                            }
                        } else {
                            code = 0;
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // This exception is reported with code 1 and ends the download at once,
                    // without retrying.
                    LOG.error(null, e);
                    if (listener != null) {
                        listener.onProgress(1, request.id);
                    }
                    return;
                }

                int responseCode = httpUrlConnection.getResponseCode();

                // Any status outside 200..299 becomes an HttpStatusException, which counts toward
                // the retries and allows referer rotation.
                if (responseCode < 200 || responseCode >= 300) {
                    throw new HttpStatusException(responseCode);
                }

                // A response other than 206 carries the full body, so the temp file starts over.
                if (responseCode != 206) {
                    resumeFrom = 0;
                }

                // The content type is adjusted below and then passed to onError.
                String contentType = httpUrlConnection.getHeaderField("content-type");
                if (BrowserConfig.enabled) {
                    LOG.debug("get mime type from header:" + contentType
                            + ", url:" + request.url);
                }

                //maybe wrong mime, sniff
                if (request.sniffOnly && isOctetStream(contentType)) {
                    // Sniffing reads the start of the body here; only the type is needed, because
                    // sniff requests return before any body is written.
                    inputStream = httpUrlConnection.getInputStream();
                    if (isMp4Stream(inputStream)) {
                        contentType = "video/mp4";
                    }
                }

                //a bare "image" mime
                if (contentType != null && (contentType.equals("image") )) {
                    contentType = "image/*";
                }

                //thumbnails are always reported as images
                if (contentType != null && request.thumbnail && !contentType.contains("image")) {
                    contentType = "image/*";
                }

                if (listener != null) {
                    listener.onError(request.id, contentType);
                }

                // With resumeFrom reset to 0 for a full response, the total is the body length
                // plus the bytes already on disk; for example a 206 with 1500 bytes after 500 kept
                // bytes gives 2000.
                long fileLen = getTotalLength(httpUrlConnection, resumeFrom,
                        request.sniffOnly);

                if (listener != null) {
                    listener.onSpeed(request.id, fileLen);
                }

                if (!request.sniffOnly) {
                    inputStream = httpUrlConnection.getInputStream();

                    // Append only when the server honoured the range; otherwise the file is
                    // truncated so the full body is not added after stale bytes.
                    if (resumeFrom > 0) {
                        out = new FileOutputStream(destTempFile, true);
                    } else {
                        out = new FileOutputStream(destTempFile);
                    }

                    byte[] buf = new byte[8 * 1024];
                    int len = 0;
                    long beginTime = SystemClock.elapsedRealtime();
                    // Counting starts at the resumed offset, so progress covers the whole file and
                    // not just this session.
                    long downloaded = resumeFrom;
                    long tmpDownload = resumeFrom;
                    new ConstantsHolder();
                    while ((len = inputStream.read(buf)) != -1) {
                        // Same per-chunk checks as in downloadLocal: cancel deletes the partial
                        // file, and pause keeps it so the next attempt can resume it with a Range
                        // header.
                        if (request.cancelled) {
                            if (destTempFile.exists()) {
                                destTempFile.delete();
                            }
                            inputStream.close();
                            if (listener != null) {
                                listener.onCancelled(request.id);
                            }
                            LOG.debug("Cancelled, url:" + request.url);
                            return;
                        } else if (request.paused) {
                            inputStream.close();
                            if (listener != null) {
                                listener.onPaused(request.id);
                            }
                            LOG.debug("Paused, url:" + request.url);
                            return;
                        }

                        downloaded += len;
                        long currentTime = SystemClock.elapsedRealtime();

                        if (fileLen > 0 && listener != null &&
                                currentTime - beginTime > 1000) {
                            long speed = speedCalculator.calculate(beginTime, downloaded);
                            if (speed <= 0) {
                                // As in downloadLocal, the fallback divides by whole seconds,
                                // which are at least 1 because more than 1000 ms have passed.
                                speed = (downloaded - tmpDownload) / (
                                        (currentTime-beginTime) / 1000);
                            }
                            long progress = downloaded * 100 / fileLen;
                            listener.onStatistics(request.id, fileLen, downloaded,
                                    speed, progress);
                            beginTime = currentTime;
                            tmpDownload = downloaded;
                        }

                        out.write(buf, 0, len);
                    }
                    // The request leaves the queue once the body is fully read, before the final
                    // 100 percent report.
                    synchronized(lock){
                        queuedTasks.remove(request);
                    }

                    if(listener != null) {
                        listener.onStatistics(request.id, fileLen, downloaded, 0, 100);
                    }

                    String destPath = request.destPath;
                    if (destPath == null) {
                        if (listener != null) {
                            listener.onProgress(8, request.id);
                        }
                        return;
                    }
                    String md5 = null;
                    if (TextUtils.isEmpty(md5)) {
                        //no checksum to verify. go ahead
                    } else {
                        long md5ElapsedTime = SystemClock.elapsedRealtime();
                        String localMd5 = CryptoUtils.md5File(new File(destPath));
                        LOG.debug("Calculate MD5 time: "
                                + (SystemClock.elapsedRealtime() - md5ElapsedTime));
                        if (localMd5 == null || !localMd5.equalsIgnoreCase(md5)) {
                            LOG.warn("MD5 mismatch. Expected: " + md5 + ", real: "
                                    + localMd5);
                            if (listener != null) {
                                listener.onProgress(3, request.id);
                            }
                            break;
                        }
                    }

                    File destination = new File(destPath);
                    // A name clash gives a different file through nextAvailableFile, and that path
                    // is reported before onComplete.
                    if (destination.exists()) {
                        destination = FileUtils.nextAvailableFile(destination);
                    }
                    if (destTempFile.renameTo(destination)) {
                        if (!destination.getAbsolutePath().equals(destPath)) {
                            if (listener != null) {
                                listener.onStatusChanged(request.id,
                                        destination.getAbsolutePath());
                            }
                        }
                        if (listener != null) {
                            listener.onComplete(request.id);
                        }
                        if (BrowserConfig.enabled) {
                            LOG.debug("Download Finished. Downloaded: "+downloaded
                                    + ", FileLength: "+fileLen + " , destLocalPath: "
                                    + destPath);
                        }
                        break;
                    } else {
                        // A failed rename ends the loop with code 2, leaving the full temp file in
                        // place; it is not retried.
                        if (listener != null) {
                            listener.onProgress(2, request.id);
                        }
                        break;
                    }
                } else {
                    // A sniff request ends here after the type and length have been reported.
                    if (listener != null) {
                        listener.onComplete(request.id);
                    }
                    return;
                }
            } catch (IOException e) {
                // Kept for the retry logic below, after finally has closed this attempt's streams
                // and connection.
                cause = e;
            } catch (NullPointerException e) {
                // A null pointer anywhere in the attempt is logged, sent to ErrorReporter and
                // reported with code 4, without retrying.
                LOG.error(null, e);
                ErrorReporter.getInstance().reportError(e);
                if (listener != null) {
                    listener.onProgress(4, request.id);
                }
                break;
            } catch (IllegalArgumentException e) {
                // For example a malformed header value, which is reported with code 5 and ends the
                // loop.
                LOG.error(null, e);
                ErrorReporter.getInstance().reportError(e);
                if (listener != null) {
                    listener.onProgress(5, request.id);
                }
                break;
            } finally {
                // The locals are cleared so the next attempt does not close them a second time.
                closeQuietly(inputStream, out, httpUrlConnection);
                inputStream = null;
                out = null;
                httpUrlConnection = null;
            }

            //after 3 failed attempts, the download has failed.
            errorTime++;
            // With two referers, an HTTP status failure can take up to nine attempts: three with
            // the normal headers and three with each referer.
            if (errorTime >= 3) {
                //the server rejected the request: try the next referer
                if (cause instanceof HttpStatusException && refererIndex < refererList.size()) {
                    // Only an HttpStatusException triggers rotation; timeouts and other I/O errors
                    // fail after their third attempt.
                    refererOneTime = true;
                    referer = refererList.get(refererIndex);
                    refererIndex++;
                    errorTime = 0;
                    LOG.debug("HTTP request failed, retry with next referer, index: " + refererIndex);
                } else {
                    // Final failure: the request leaves the queue before the listener is told.
                    LOG.error("Download failed: " + url, cause);
                    synchronized(lock){
                        queuedTasks.remove(request);
                    }
                    // A missing resource gets code 6 or 7, depending on whether the destination is
                    // null or under "/storage/emulated/0"; any other failure gets code 1.
                    if (isNotFound(cause)) {
                        if (listener != null) {
                            String destPath = request.destPath;
                            if (destPath == null ||
                                    destPath.startsWith("/storage/emulated/0")) {
                                listener.onProgress(6, request.id);
                            } else {
                                listener.onProgress(7, request.id);
                            }
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onProgress(1, request.id);
                    }
                    break;
                }
            } else {
                //ignore and goon retry
                LOG.debug("Download error: " + cause.getMessage() + ", retry: "
                        + errorTime);
            }
        }
    }

    /**
     * Gives the expected total size. For sniff requests it uses the total after the slash in
     * Content-Range; otherwise, or when that value is missing, "*" or not a number, it returns the
     * response body length plus resumeFrom.
     */
    public static long getTotalLength(HttpURLConnection connection,
                                       long resumeFrom, boolean isSniff) {
        if (isSniff) {
            String contentRangeHeader = connection.getHeaderField("Content-Range");
            if (!TextUtils.isEmpty(contentRangeHeader)) {
                // Extract totalLength from the header looking as follows:
                // bytes 0-1/2
                int lastSlashPos = contentRangeHeader.lastIndexOf('/');
                // A slash at the very end, such as "bytes 0-63/", leaves nothing to parse, so the
                // body length is used instead.
                if (lastSlashPos >= 0 && lastSlashPos != contentRangeHeader.length() - 1) {
                    String totalLength = contentRangeHeader.substring(lastSlashPos + 1).trim();
                    long totalLengthValue = -1;
                    // "*" means the server does not know the total, so the value stays -1 and the
                    // method falls back to the body length.
                    if (!"*".equals(totalLength)) {
                        try {
                            totalLengthValue = Long.parseLong(totalLength);
                        } catch (NumberFormatException nfe) {
                            LOG.warnWithException(
                                    "Invalid Content-Range: " + contentRangeHeader, null);
                        }
                    }
                    if (totalLengthValue >= 0) {
                        return totalLengthValue;
                    }
                }
            }
        }
        // getContentLength returns -1 when the length is unknown, so the result can be below
        // resumeFrom; progress reporting runs only when the value is positive.
        return connection.getContentLength() + resumeFrom;
    }

    /**
     * Treats a null or empty type as octet-stream too, so a sniff request with no Content-Type
     * header still checks the body for MP4.
     */
    public static boolean isOctetStream(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            // Parameters are removed before comparing; for example "Application/Octet-Stream;
            // charset=x" becomes "Application/Octet-Stream" and matches without regard to case.
            int semicolonIndex = contentType.indexOf(';');
            String mimeType;
            if (semicolonIndex >= 0) {
                mimeType = contentType.substring(0, semicolonIndex);
            } else {
                mimeType = contentType;
            }
            mimeType = mimeType.trim();
            if (!"application/octet-stream".equalsIgnoreCase(mimeType)
                    && !"binary/octet-stream".equalsIgnoreCase(mimeType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads up to 64 bytes and checks for the ISO base media "ftyp" box type at offset 4, which
     * follows the 4-byte box size at the start of an MP4 file. The bytes it reads are used up from
     * the stream.
     */
    public static boolean isMp4Stream(InputStream is) throws IOException {
        if (is != null) {
            byte[] buf = new byte[64];
            int len = 0;
            // A single read may return fewer bytes, so reading continues until 64 bytes have
            // arrived or the stream ends or returns nothing.
            while (len < 64) {
                int readCount = is.read(buf, len, 64 - len);
                if (readCount > 0) {
                    len += readCount;
                } else {
                    break;
                }
            }
            // At least 8 bytes are needed before offsets 4 to 7 can be checked; a shorter body is
            // never taken for MP4.
            if (len >= 8) {
                if (buf[4] == 'f' && buf[5] == 't' && buf[6] == 'y'
                        && buf[7] == 'p') {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A FileNotFoundException, which HttpURLConnection throws when an error status such as 404 is
     * read as a stream, counts here the same way as an explicit 404 status.
     */
    public static boolean isNotFound(IOException e) {
        return (e instanceof FileNotFoundException ||
                e instanceof HttpStatusException &&
                        ((HttpStatusException) e).statusCode == 404);
    }

    /**
     * Returns true when the caller must stop. Cancel deletes the temp file, but for a request
     * without destPath getTempFile gives a fresh timestamp name, so an earlier partial file there
     * is not found.
     */
    public final boolean handleCancelOrPause(DownloadRequest task) {
        if (task.cancelled) {
            File tempFile = getTempFile(task);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (listener != null) {
                listener.onCancelled(task.id);
            }
            return true;
        } else if (task.paused) {
            if (listener != null) {
                listener.onPaused(task.id);
            }
            return true;
        }
        return false;
    }

    /**
     * Each resource is closed on its own, so a failure on one does not stop the others; the output
     * stream is closed first so its buffered bytes reach the file.
     */
    public static void closeQuietly(InputStream is, FileOutputStream out,
                                     HttpURLConnection conn) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException | NullPointerException | IllegalArgumentException e) {
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException | NullPointerException | IllegalArgumentException e) {
            }
        }
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (NullPointerException | IllegalArgumentException e) {
            }
        }
    }
}
