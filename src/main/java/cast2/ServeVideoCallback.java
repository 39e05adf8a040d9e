/*
 * Runs after ensureWebServer reports server readiness. On success it passes the served file's URL
 * to the active device through setSubtitleTrack, with a CastImageResultCallback that reports to
 * the ImageCallback. On failure it logs the file and returns without calling the ImageCallback.
 * The URL is built the same way as in PlayLocalVideoCallback: the Wi-Fi IPv4 address, port 8387,
 * then the encoded file name, because the server's root is the file's parent directory.
 */
package cast2;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import app.adapters.CrashReportingInitializer;

import common.ImageCallback;

import app.log.Logger2;

import app.storage.FileLogMapper;

import app.videoplayer.CastImageResultCallback;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import java.io.File;

import videoplayer.api.Consumer2;

public final class ServeVideoCallback implements Consumer2<Boolean> {
    public final ThinkCastController controller;
    public final File videoFile;
    public final ImageCallback callback;
    public final Context context;

    public ServeVideoCallback(
            final ThinkCastController controller,
            final File videoFile,
            final ImageCallback callback,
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
            final Logger2 presenterLog = CastImagePresenter.LOG;
            return;
        }

        // getConnectionInfo returns the address as an int, which formatIpAddress renders in dotted
        // IPv4 form. Uri.encode escapes characters such as spaces in the file name.
        final String url = CrashReportingInitializer.concat("http://",
                Formatter.formatIpAddress(
                        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).
                                getConnectionInfo().
                                getIpAddress()),
                ":8387/")
                .append(Uri.encode(videoFile.getName()))
                .toString();

        controller.activeDevice.setSubtitleTrack(url, new CastImageResultCallback(1, controller, callback));
    }
}
