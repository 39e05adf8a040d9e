/*
 * Runs a five-second window of cast device detection that checks the scanner's device list once
 * per second and reports the outcome when time runs out. While devices are present, each tick
 * posts them to the main thread. On finish, the shared manager's timer and detecting flag are
 * cleared, and then either the success path or the network error path runs.
 */
package app.capture;

import android.os.CountDownTimer;

import java.util.ArrayList;

import app.log.MainThreadPoster;
import app.task3.MultiActionRunnable;
import app.videoplayer.DetectCastCallback;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoPlayManager;
import app.player.model.CastEvent;

public final class CastDetectTimer extends CountDownTimer {
    public final CastDeviceDetectManager manager;
    /**
     * Holds the result of the latest tick only, so devices that vanish before the last tick lead
     * to the error path.
     */
    public boolean hasDevices = false;

    public CastDetectTimer(CastDeviceDetectManager manager) {
        super(5000L, 1000);
        this.manager = manager;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ArrayList devices = manager.scanner.devices;
        if (devices != null && !devices.isEmpty()) {
            hasDevices = true;
            MainThreadPoster.post(new MultiActionRunnable(1, this, devices));
        } else {
            hasDevices = false;
        }
    }

    @Override
    public final void onFinish() {
        CastDeviceDetectManager manager = this.manager;
        // Cleared before any callback runs, so the manager already reads as idle when the
        // callbacks fire.
        manager.detectTimer = null;
        manager.detecting = false;
        if (hasDevices) {
            DetectCastCallback callback = manager.callback;
            if (callback != null) {
                ((FullScreenVideoController) ((VideoPlayManager) callback.holder).widgetController).sendCastEvent(CastEvent.DetectDone);
            }
            Runnable action = manager.onDetectFinished;
            if (action != null) {
                action.run();
            }
            // The scanner is stopped here only on the success path.
            manager.scanner.stopDlna();
            return;
        }
        // No device was found: report why the network may not allow casting
        int casState = CastUtils.getCastNetworkState(manager.context);
        DetectCastCallback callback2 = manager.callback;
        if (callback2 != null) {
            callback2.onDetectError(casState);
        }
    }
}
