/*
 * Fetches the update banner over HTTP on the calling thread, then hands the result to the main
 * thread. A decoded bitmap goes to BitmapRunnable, and any failure goes to the callback's
 * runIfAttached.
 */
package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.task.BitmapRunnable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Kind 0: downloads the update banner from url off the main thread, then sets it on the dialog
 * on the main thread; when it fails the dialog is compacted instead.
 */
public final class ImageDownloadRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final DetachSafeRunnable callback;

    public ImageDownloadRunnable(int kind, String url, DetachSafeRunnable callback) {
        this.kind = kind;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            // This is blocking network work, so run must not be called on the main thread, where
            // Android throws NetworkOnMainThreadException. A non-HTTP url makes the cast fail, and
            // the catch below handles it.
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null for data that is not an image, which takes the same
                // failure path as an exception.
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            UpdateManager.LOG.error("Fail to load the update banner: " + this.url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Both outcomes are posted to the main looper because views may only be touched there.
        Handler handler = new Handler(Looper.getMainLooper());
        if (bitmap != null) {
            handler.post(new BitmapRunnable(2, this.callback, bitmap));
        } else {
            handler.post(this.callback::runIfAttached);
        }
    }
}
