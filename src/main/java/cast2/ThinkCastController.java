/*
 * Process-wide controller for casting. It holds the active Player, the list of discovered devices,
 * playback and volume flags, the DLNA search thread and the state of the local HTTP server that
 * serves files to devices. Local playback goes through ensureWebServer, then a callback that loads
 * the URL, then onLoadUrlResult. Network playback polls through waitForMedia, MediaWaitTask and
 * MediaDurationCallback until a duration appears or seven seconds pass, then plays via
 * PlayResultCallback. The callback classes in this package read and write its public fields
 * directly.
 */
package cast2;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.NetworkPermissionWarning;

import app.adapters.ServiceStartCallback;

import app.adapters.StringJoiner;

import app.dlna.DlnaCallbackImpl;

import app.dlna2.DeviceSearchThread;

import app.download.ui.DisplayModeClickListener;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.storage.FileLogMapper;

import app.ui.dialog.DispatchRunnable;

import app.util.ForegroundServiceStarter;

import app.videoplayer.RemoteLocalVideoCallback;

import cast.CastDeviceDetector;

import codec.TransportState;

import com.welvelix.thinkcast.core.HttpServerService;

import dlnacontrol.DlnaController;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import videoplayer.api.Consumer2;
import videoplayer.api.Player;
import videoplayer.api.PlayerCallback;

/**
 * A singleton that manages active cast playback on a {@link Player} device
 * and manages a list of detected {@link Player} devices.
 */
public final class ThinkCastController {
    public static final Logger2 LOG = new Logger2("ThinkCastController");

    /**
     * volatile lets the double-checked lazy initialisation in getInstance publish a fully
     * constructed object to other threads.
     */
    public static volatile ThinkCastController instance;

    // Player currently being used to playback media
    public Player activeDevice;

    // List of detected cast devices
    public final ArrayList<Player> devices;

    // Playback state
    public TransportState playState = TransportState.NO_MEDIA_PRESENT;

    // Timestamp of last play operation (SystemClock.elapsedRealtime())
    public long lastPlayTime = 0;

    // Volume control ready flag
    public boolean volumeReady = true;

    // DLNA service thread
    public DeviceSearchThread dlnaService;

    // Listeners notified when the DLNA service is stopped
    public final ArrayList<PlayerCallback> listeners;

    // DLNA controller released together with the DLNA service
    public DlnaController mediaController;

    /**
     * ensureWebServer sets these as soon as it requests a start, and its restart path and stopPlay
     * clear them. They record what was requested, not a confirmed running service.
     */
    public boolean serverRunning = false;  // Web server running state
    public String serverPath = null;       // Current served path

    /**
     * @return the singleton instance
     */
    public static ThinkCastController getInstance() {
        // The first check, outside the lock, skips locking once the instance exists. The second
        // check, inside the lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (ThinkCastController.class) {
                if (instance == null) {
                    instance = new ThinkCastController();
                }
            }
        }

        return instance;
    }

    /**
     * Two PlayerCallback listeners are registered at construction, and stopDlna calls onCancel on
     * each of them.
     */
    public ThinkCastController() {
        devices = new ArrayList<>();

        listeners = new ArrayList<>();
        listeners.add(new DlnaCallbackImpl());
        listeners.add(new CastDeviceDetector());
    }

    /**
     * Decides each round of the media-wait loop. Once 7000 ms have passed since startTime it stops
     * polling and requests play anyway. Otherwise it queues a MediaWaitTask, which sleeps 500 ms
     * before probing, so at most about 14 probes fit in the window. For example, startTime 10000
     * and now 17200 gives 7200 elapsed, so play is requested at once.
     */
    public final void waitForMedia(@Nullable final RemoteLocalVideoCallback callback, final long startTime) {
        final long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (elapsed >= 7000) {
            LOG.warnWithException("playNetworkVideo: timeout waiting for media info", null);
            LOG.d("playNetworkVideo: video confirmed ready, calling play()");
            lastPlayTime = SystemClock.elapsedRealtime();
            activeDevice.requestPlaying(new PlayResultCallback(callback));
            return;
        }

        final MediaWaitTask task = new MediaWaitTask(this, startTime, callback);
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    /**
     * Ensure web server is running with the correct path for the given video file.
     * If server is already running with the same path, skip restart.
     * <p>
     * If server is running with a different path, restart it.
     * If server is not running, start it.
     *
     * @param context   Context used to start and stop the server
     * @param videoFile Video file to serve
     */
    public final void ensureWebServer(@NonNull final Context context, @NonNull final File videoFile, @NonNull final Consumer2<Boolean> callback) {
        // A file with no parent directory cannot be served, so the caller gets false and no server
        // state changes.
        final File parent = videoFile.getParentFile();
        if (parent == null) {
            FileLogMapper.logFileError(videoFile, new StringBuilder("File parent directory is null: "), LOG, null);
            callback.accept(false);
            return;
        }

        final String targetPath = parent.getAbsolutePath();

        // Check if web server is already running with the same path
        if (serverRunning) {
            // Reuse requires both the running flag and an identical directory path; a null
            // serverPath never equals targetPath.
            if (targetPath.equals(serverPath)) {
                LOG.d("Web server already running for path: " + targetPath + ", reusing existing server");
                callback.accept(true);
                return;
            }

            // Path has changed, need to stop current server
            LOG.d(StringJoiner.join(new StringBuilder("Web server path changed from "), serverPath, " to ", targetPath,
                    ", restarting server"));
            // The old service is stopped before the new start, so the server is restarted with the
            // new directory instead of keeping the old one.
            context.stopService(new Intent(context, HttpServerService.class));
            serverRunning = false;
            serverPath = null;
            LOG.d("Web server stopped and state cleared");
        } else {
            NetworkPermissionWarning.sendConcatenated("Web server not running, starting new server for path: ", targetPath, LOG);
        }

        // Start/restart web server with the current video file's parent directory
        final Intent intent = new Intent(context, HttpServerService.class);
        intent.setAction("start_httpd");
        // The server binds on all interfaces at port 8387. The cast callbacks build their URLs
        // with the same port, so the two values must change together.
        intent.putExtra("listen_ip", "0.0.0.0");
        intent.putExtra("listen_port", 8387);
        // The served root is the file's parent directory, so every file in that directory is
        // reachable under its own name.
        intent.putExtra("path", Objects.requireNonNull(videoFile.getParentFile()).getAbsolutePath());

        final ForegroundServiceStarter listenerHolder = ForegroundServiceStarter.getInstance(context);
        listenerHolder.startService(intent, false, new ServiceStartCallback(3));

        // Update server state
        serverRunning = true;
        // The state is recorded as soon as the start is requested. The caller is answered only
        // through the DispatchRunnable posted to the main thread 500 ms later.
        serverPath = targetPath;

        // Report back after a short delay
        MainThreadPoster.postDelayed(new DispatchRunnable(2, targetPath, callback), 500);
    }

    /**
     * After a successful load this blocks the calling thread for 3 seconds before reporting true,
     * so a call on the main thread would freeze the UI for that long. The failure path reports
     * false at once and leaves playState unchanged.
     */
    public final void onLoadUrlResult(@Nullable RemoteLocalVideoCallback callback, boolean success, String from) {
        LOG.d("==============> ThinkCastController > playLocalVideo > load url returned, result: " + success + ", from: " + from);

        if (!success) {
            LOG.error("Fail to setAVTransportURI", null);
            callback.accept(Boolean.FALSE);
            return;
        }

        // Update playback state
        playState = TransportState.TRANSITIONING;

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            LOG.error(null, e);
        }

        // lastPlayTime is stamped after the wait, just before the caller is told of success.
        lastPlayTime = SystemClock.elapsedRealtime();
        callback.accept(true);
    }

    /**
     * Clamps the fraction to the range 0 to 1, so 1.4 becomes 1 and -0.2 becomes 0, and sends it
     * through setSpeed. volumeReady allows only one request in flight: it is cleared here and set
     * back by VolumeCallback, and a call made meanwhile gets false at once. With no active device
     * the method returns without invoking the callback.
     */
    public final void setVolume(float percentage, @Nullable final Consumer2<Boolean> callback) {
        if (activeDevice == null) {
            LOG.error("==============> ThinkCastController > setVolume > mPlayingCastDevice is null, return", null);
            return;
        }

        LOG.d("==============> ThinkCastController > setVolume > percentage before: " + percentage);

        if (percentage < 0f) {
            percentage = 0f;
        }
        if (percentage > 1f) {
            percentage = 1f;
        }

        LOG.d("==============> ThinkCastController > setVolume > percentage after: " + percentage);

        if (volumeReady) {
            volumeReady = false;
            activeDevice.setSpeed(percentage, new VolumeCallback(this, callback));
        } else if (callback != null) {
            callback.accept(false);
        }
    }

    /**
     * Clears the running flag and then notifies under the thread's monitor, so a waiting search
     * thread wakes and sees the flag. Listeners are cancelled and the device list is emptied even
     * when no service was running.
     */
    public final void stopDlna() {
        if (dlnaService != null) {
            dlnaService.running = false;
            synchronized (dlnaService) {
                dlnaService.notifyAll();
            }
            mediaController.release();

            dlnaService = null;
            mediaController = null;

            LOG.warnWithException("stop dlna service", null);
        }

        for (final PlayerCallback callback : listeners) {
            callback.onCancel();
        }

        devices.clear();
    }

    /**
     * With no active device the callback gets true immediately. Otherwise playState becomes
     * STOPPED, the HTTP server is stopped and its state cleared. The callback is not called here;
     * it is only passed to the device inside a DisplayModeClickListener given to setListener.
     */
    public final void stopPlay(Context context, @Nullable final Consumer2<Boolean> callback) {
        if (activeDevice == null) {
            if (callback != null) {
                callback.accept(true);
            }
            return;
        }

        LOG.d("==> stopPlay, " + activeDevice.getDataSource());

        playState = TransportState.STOPPED;

        // Stop web server
        context.stopService(new Intent(context, HttpServerService.class));

        // Clear server state
        serverRunning = false;
        serverPath = null;
        LOG.d("Web server stopped and state cleared");

        activeDevice.setListener(new DisplayModeClickListener(callback));
    }
}
