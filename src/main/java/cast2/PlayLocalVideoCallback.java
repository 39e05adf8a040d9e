/*
 * Continues local-file casting once ensureWebServer reports whether the HTTP server is up. On
 * failure it logs the file and reports false to the caller. On success it builds a URL from the
 * phone's Wi-Fi IPv4 address, port 8387 and the encoded file name, and passes that URL to the
 * active device's prepareSource. It then starts a separate thread, and a single-count latch is
 * shared between the prepareSource callback object and that thread.
 */
package cast2;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import app.adapters.CrashReportingInitializer;

import app.media.AdLifecycleListener;

import app.storage.FileLogMapper;

import app.videoplayer.RemoteLocalVideoCallback;

import com.applovin.impl.gc_2;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import videoplayer.api.Consumer2;

public final class PlayLocalVideoCallback implements Consumer2<Boolean> {
    public final ThinkCastController controller;
    public final File videoFile;
    public final RemoteLocalVideoCallback callback;
    public final Context context;

    public PlayLocalVideoCallback(
            final ThinkCastController controller,
            final File videoFile,
            final RemoteLocalVideoCallback callback,
            final Context context) {
        this.controller = controller;
        this.videoFile = videoFile;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void accept(final Boolean serverReady) {
        if (!serverReady) {
            FileLogMapper.logFileError(videoFile, new StringBuilder("Failed to ensure web server for file: "), ThinkCastController.LOG, null);
            callback.accept(false);
            return;
        }

        ThinkCastController.LOG.d("==============> ThinkCastController > playLocalVideo > web server ready");

        final String url = CrashReportingInitializer.concat("http://",
                Formatter.formatIpAddress(
                        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).
                                getConnectionInfo().
                                getIpAddress()),
                ":8387/")
                .append(Uri.encode(videoFile.getName()))
                .toString();

        // With a count of 1, a single countDown releases every thread waiting on the latch.
        final CountDownLatch latch = new CountDownLatch(1);

        controller.activeDevice.prepareSource(context, url, new gc_2(controller, latch, callback));

        final Thread t = new Thread(new AdLifecycleListener(controller, latch, callback, 3));
        t.start();
    }
}
