/*
 * Runnable that reads the device's transport state string, from the image source for image
 * sessions and from the controller otherwise, maps it to a TransportState and posts that to the
 * listener through MainThreadPoster. The caller's previous state and start time decide how STOPPED
 * and unrecognised replies are treated.
 */
package app.dlna;

import android.os.SystemClock;

import app.log.MainThreadPoster;
import app.videoplayer.PlayerCallback;
import codec.TransportState;
import a60.Device;

import com.applovin.impl.sdk.t0_2;

public final class QueryTransportStateTask implements Runnable {
    public final PlayerCallback listener;
    public final TransportState previousState;
    public final long startTime;

    public final DlnaPlayerSession owner;

    public QueryTransportStateTask(final DlnaPlayerSession plugin, final PlayerCallback listener, final TransportState previousState, final long startTime) {
        this.owner = plugin;
        this.listener = listener;
        this.previousState = previousState;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        final DlnaPlayerSession dlnaPlayer = owner;
        final Device device = dlnaPlayer.device;
        final String state;
        if (dlnaPlayer.sourceType == DlnaPlayerSession.SourceType.Image) {
            state = dlnaPlayer.imageSource.getTransportState(device);
        } else {
            state = dlnaPlayer.controller.getTransportState(device);
        }

        final TransportState newState;
        // A null reply posts a different runnable, built from the listener and the constant 2, and
        // returns without posting any state.
        if (state == null) {
            MainThreadPoster.post(new com.applovin.impl.sdk.network.g_2(listener, 2));
            return;
        } else if (state.equalsIgnoreCase("PLAYING")) {
            newState = TransportState.PLAYING;
        } else if (state.equalsIgnoreCase("PAUSED_PLAYBACK")) {
            newState = TransportState.PAUSED_PLAYBACK;
        } else if (state.equalsIgnoreCase("TRANSITIONING")) {
            newState = TransportState.TRANSITIONING;
        } else if (state.equalsIgnoreCase("STOPPED")) {
            final long now = SystemClock.elapsedRealtime();

            // 30 秒内从 TRANSITIONING 变为 STOPPED 时仍保持原状态
            final boolean equal = (previousState == TransportState.TRANSITIONING);
            // A STOPPED reply within 30 s of a TRANSITIONING start keeps TRANSITIONING: start 1000
            // and now 21000 give 20000 ms, so TRANSITIONING stays; at now 40000 it becomes
            // STOPPED.
            newState = equal && now > startTime && now - startTime < 30000 ? previousState : TransportState.STOPPED;
        } else {
            // Unrecognised state strings keep the previous state.
            newState = previousState;
        }
        MainThreadPoster.post(new t0_2(1, listener, newState));
    }
}
