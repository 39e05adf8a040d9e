/*
 * Downloads a URL into a ManagedFile over HttpURLConnection, resuming from a partial file with a
 * Range header. startDownload checks the target, runs download up to three times on IOException
 * and then requires the file length to equal totalLength. cancel only raises a flag that download
 * checks between reads; once a download has been verified, finished is set and cancel has no
 * further effect. At every exit from download the connection is handed to a BackgroundRunnable on
 * a new thread.
 */
package drive.oss;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import errors.NetworkUnavailableException;

import app.adapters.NetworkPermissionWarning;
import app.cloud.transfer.NetworkStatus;
import app.clouddownload.CloudDownloadTask;
import app.facebook.BackgroundRunnable;
import app.log.Logger2;
import app.storage.ManagedFile;
import app.util.FileUtils;

import errors.ResponseError;

import task.Cancellable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public final class DriveFileDownloader implements Cancellable {

    public static final Logger2 LOG = new Logger2("DriveFileDownloader");

    public final Context context;

    /**
     * finished is set only by a verified startDownload; canceled is set by cancel() or by a lost
     * network, and is cleared at the start of startDownload.
     */
    public boolean finished = false;
    public boolean canceled = false;

    public String url;
    public String fileName;

    public ManagedFile target = null;

    public CloudDownloadTask.DownloadProgressListener listener = null;

    /**
     * Must be positive: download and startDownload both fail with error 49 otherwise.
     */
    public long totalLength = 0;

    /**
     * Counts the bytes on disk, including any prefix kept from an earlier attempt.
     */
    public long downloadedBytes = 0;

    public DriveFileDownloader(Context context) {
        this.context = context;
    }

    @Override
    public final void cancel() {
        if (!this.finished) {
            this.canceled = true;
        }
    }

    /**
     * Picks its action from the file's current size against totalLength. Equal means already
     * complete, and it returns without contacting the server. Larger gives error 48. Smaller
     * resumes: with a total of 1000 and 400 bytes on disk, it requests "bytes=400-".
     */
    public final void download(final ManagedFile fileUri) throws IOException, ResponseError {
        InputStream is = null;
        HttpURLConnection conn = null;
        FileOutputStream file = null;
        try {
            long existingFileSize = fileUri.getLength();
            long fileLength = this.totalLength;
            if (fileLength > 0) {
                if (existingFileSize == fileLength) {
                    // No connection was opened on this path, so the runnable receives null.
                    new Thread(new BackgroundRunnable(conn, 1)).start();
                    return;
                } else if (existingFileSize > fileLength) {
                    throw new ResponseError(48);
                } else {
                    conn = openConnection2(existingFileSize);
                }
            } else {
                throw new ResponseError(49);
            }
            conn.connect();
            if (TextUtils.isEmpty(this.fileName)) {
                this.fileName = FileUtils.getFileNameFromUrl(url);
                if (this.fileName == null) {
                    LOG.warnWithException("failed to get download FileName From Url", null);
                }
            }
            LOG.debug("Download Connection Response code " + conn.getResponseCode());
            // getContentLength() is -1 when the server sends no length. With no partial file the
            // sum is then -1, and the fallback below takes totalLength instead.
            long expectedLength = conn.getContentLength() + existingFileSize;
            if (expectedLength == -1 && this.totalLength != 0) {
                expectedLength = this.totalLength;
            }
            this.downloadedBytes = existingFileSize;
            if (this.listener != null) {
                // Reports the resumed starting point before any byte is read.
                this.listener.onProgressChanged(existingFileSize, this.totalLength);
            }
            is = conn.getInputStream();
            // resumed downloads append to the partial file
            if (existingFileSize > 0) {
                file = new FileOutputStream(fileUri.ensureFile(), true);
            } else {
                file = new FileOutputStream(fileUri.ensureFile());
            }
            // Buffer grows with the file: above 5 MiB it is 512 KiB, above 2 MiB 128 KiB,
            // otherwise 8 KiB. A 3 MiB file therefore reads in 131072-byte chunks.
            final byte[] buffer = new byte[((this.totalLength > 5242880 ? 1 : (this.totalLength == 5242880 ? 0 : -1)) > 0 ? 524288 : this.totalLength > 2097152 ? 131072 : 8192)];
            long startTime = SystemClock.elapsedRealtime();
            long startSize = existingFileSize;
            while (true) {
                int read = is.read(buffer, 0, buffer.length);
                int count = read;
                if (read == -1) {
                    break;
                } else if (!this.canceled) {
                    if (!NetworkStatus.getInstance(context).isNetworkAvailable()) {
                        this.canceled = true;
                        throw new NetworkUnavailableException();
                    }
                    existingFileSize += (long) count;
                    file.write(buffer, 0, count);
                    this.downloadedBytes = existingFileSize;
                    if (expectedLength > 0) {
                        long now = SystemClock.elapsedRealtime();
                        // report progress at most about once per second
                        if (now - startTime > 1000) {
                            // Only reached after more than 1000 ms, so the whole-second divisor is
                            // at least 1; e.g. 2500 ms elapsed divides by 2.
                            long avgSpeed = (existingFileSize - startSize) / ((now - startTime) / 1000);
                            startSize = existingFileSize;
                            startTime = now;
                            if (this.listener != null) {
                                this.listener.onProgressChanged(this.downloadedBytes, this.totalLength);
                            }
                        }
                    }
                } else {
                    // A cancel ends with error -2, which startDownload recognises and uses to keep
                    // the partial file.
                    is.close();
                    throw new ResponseError(-2);
                }
            }
            // After a complete read, errors while closing the streams are ignored and do not fail
            // the download.
            try {
                if (this.listener != null) {
                    this.listener.onProgressChanged(this.downloadedBytes, this.totalLength);
                }
                LOG.debug("Download Finished. Completed:" + existingFileSize + ", FileLength:" + expectedLength);
                if (file != null) {
                    file.close();
                }
                is.close();
            } catch (IOException e) {
            }
            new Thread(new BackgroundRunnable(conn, 1)).start();
        } catch (Throwable th) {
            try {
                if (file != null) {
                    file.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e2) {
            }
            new Thread(new BackgroundRunnable(conn, 1)).start();
            throw th;
        }
    }

    /**
     * Clears canceled first, so a cancel() made before this call doesn't carry over.
     */
    public final void startDownload() throws ResponseError {
        int retry = 0;
        this.canceled = false;
        NetworkPermissionWarning.sendConcatenated("begin to download drive file ", this.url, LOG);
        ManagedFile uri = this.target;
        // The target must exist and have a non-empty path, otherwise error 46.
        if (uri == null || TextUtils.isEmpty(uri.uri.getPath())) {
            throw new ResponseError("downloadFileUri can not be null", 46);
        }
        while (true) {
            try {
                download(uri);
                break;
            } catch (IOException e2) {
                uri.delete();
                retry++;
                if (retry < 3) {
                    LOG.debug("Download error:" + e2.getMessage() + ", retry:" + retry);
                    try {
                        Thread.sleep(new Random().nextInt(600));
                    } catch (InterruptedException e1) {
                        throw new ResponseError(-2);
                    }

                } else {
                    LOG.error("Download error:" + e2.getMessage() + ", retry:" + retry, e2);
                    throw new ResponseError(21);
                }
            } catch (Exception e) {
                // a canceled download keeps its partial file
                if (!(e instanceof ResponseError) || ((ResponseError) e).errorCode != -2) {
                    uri.delete();
                }
                throw e;
            }
        }
        // Final check against the server-independent expected size: a non-positive total gives 49,
        // a length mismatch gives 48, and both delete the file.
        long fileLength = uri.getLength();
        long expected = this.totalLength;
        if (expected <= 0) {
            uri.delete();
            throw new ResponseError(49);
        } else if (fileLength != expected) {
            uri.delete();
            throw new ResponseError(48);
        } else {
            // Marking finished makes later cancel() calls no-ops; the listener's task is then
            // synced for its part type if it has a syncer.
            this.finished = true;
            if (this.listener != null) {
                CloudDownloadTask.DownloadProgressListener progressListener = this.listener;
                if (progressListener.task.syncer != null) {
                    progressListener.task.syncer.sync(progressListener.task, progressListener.partType);
                }
            }
        }
    }

    /**
     * Sets an 8 s connect and 5 s read timeout and adds an open-ended Range only when resuming.
     * The connection is returned unopened, and download connects it.
     */
    public final HttpURLConnection openConnection2(long existingFileSize) throws IOException {

        String message = "download drive file url:" + this.url;
        LOG.debug(message);
        HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(5000);
        if (existingFileSize > 0) {
            conn.setRequestProperty("Range", "bytes=" + existingFileSize + "-");
        }
        return conn;
    }
}
