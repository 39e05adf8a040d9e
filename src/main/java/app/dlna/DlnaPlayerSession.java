/*
 * Adapts one DLNA device to the Player interface: every call that talks to the renderer is queued
 * on the normal-priority pool, and its answer is wrapped in a small notify task posted through
 * MainThreadPoster. The session keeps little state: the source type, the cached maximum volume and
 * the looping flag. Longer steps are delegated to task classes that receive the session itself.
 */
package app.dlna;

import a60.Device;

import android.content.Context;
import android.text.TextUtils;

import app.dlna2.DlnaVideoPlayController;
import app.download.ui.DisplayModeClickListener;
import app.events.ActionRunnable;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.pridaria.DetectionTask;
import app.videoplayer.CastImageResultCallback;
import app.videoplayer.PlayCallbackHandler;
import app.videoplayer.PlayerCallback;

import callback.DurationCallback;

import cast2.VolumeCallback;

import codec.TransportState;

import com.applovin.impl.privacy.cmp.g_2;

import db.DeviceLock;

import videoplayer.api.CastUtils;
import videoplayer.api.Consumer2;
import videoplayer.api.Player;

/**
 * A DLNA media renderer found by the control point, played through its AVTransport and
 * RenderingControl services. Each request runs on a worker thread and reports its outcome to the
 * callback on the main thread.
 */
public final class DlnaPlayerSession implements Player {
    public static final Logger2 LOG = new Logger2("DlnaPlayerSession");

    /** What the renderer was last given: a video (Default) or a still image. */
    public enum SourceType {
        Default,
        Image
    }

    /**
     * Set in the constructor; every request addresses this device, and its UDN is the identity
     * compared in isSameSource.
     */
    public final Device device;
    public final DlnaVideoPlayController controller = new DlnaVideoPlayController();
    public final DeviceLock imageSource = new DeviceLock();
    public SourceType sourceType = SourceType.Default;
    /** The renderer's maximum volume, 0 until it is read. */
    public int volume;
    public boolean looping;

    public DlnaPlayerSession(Device device) {
        this.device = device;
    }

    @Override
    public boolean isSameSource(Player player) {
        // Two sessions match when their devices share a UDN, compared ignoring case; any other
        // Player type never matches.
        return player instanceof DlnaPlayerSession && ((DlnaPlayerSession) player).device.getUdn().equalsIgnoreCase(device.getUdn());
    }

    /** Seeks; called on a worker thread. */
    @Override
    public boolean setPosition(long position) {
        // CastUtils.formatTime turns the position into the time string the seek request takes; the
        // result is returned directly, with no main-thread post.
        return DlnaVideoPlayController.seek(device, CastUtils.formatTime(position));
    }

    /** The kind of device: 1 is DLNA. */
    @Override
    public int getState() {
        return 1;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Stops what the renderer plays. */
    @Override
    public void setListener(DisplayModeClickListener listener) {
        // The stop request runs on the pool, and its boolean result reaches the listener through
        // NotifyServiceBoolean on the main thread.
        ThreadPools.normalPriorityExecutor.execute(() -> MainThreadPoster.post(new NotifyServiceBoolean(listener, controller.stop(device))));
    }

    /** Sets the renderer volume, 0 to 1. */
    @Override
    public void setSpeed(float speed, VolumeCallback callback) {
        ThreadPools.normalPriorityExecutor.execute(new SetVolumeTask(this, speed, callback));
    }

    @Override
    public void release() {
        // Only the source type is reset; the cached maximum volume and the looping flag keep their
        // values.
        sourceType = SourceType.Default;
    }

    /** The media duration. */
    @Override
    public void requestPosition(Consumer2<Long> callback) {
        // ActionRunnable of kind 4 gets the session and a DurationCallback wrapping the consumer.
        ThreadPools.normalPriorityExecutor.execute(new ActionRunnable(4, this, new DurationCallback(callback)));
    }

    /** The position played. */
    @Override
    public void requestDuration(Consumer2<Long> callback) {
        ThreadPools.normalPriorityExecutor.execute(() -> {
            // CastUtils.parseTime turns the renderer's time string into a number before the post,
            // so the consumer gets a Long.
            long position = CastUtils.parseTime(controller.getPosition(device));
            MainThreadPoster.post(() -> callback.accept(position));
        });
    }

    /** The renderer volume, 0 to 1. */
    @Override
    public void requestSpeed(Consumer2<Float> callback) {
        ThreadPools.normalPriorityExecutor.execute(() -> {
            // The maximum is read from the device only while the cache is 0, so later calls skip
            // that request.
            if (volume == 0) {
                String maxVolume = DlnaVideoPlayController.getVolumeDbRange(device, "MaxValue");
                // An empty or zero MaxValue falls back to 100, which also keeps the division below
                // from dividing by zero; a MaxValue of "60" stores 60.
                volume = TextUtils.isEmpty(maxVolume) || Integer.parseInt(maxVolume) == 0 ? 100 : Integer.parseInt(maxVolume);
            }
            String current = controller.getVolume(device);
            // The current level is divided by the maximum: a reading of "30" with a maximum of 60
            // gives 0.5, and an empty reading gives 0.
            float percentage = TextUtils.isEmpty(current) ? 0f : Integer.parseInt(current) / (float) volume;
            MainThreadPoster.post(new NotifyFloat(percentage, callback));
        });
    }

    /** Plays the media given from the start. */
    @Override
    public void requestPlaying(Consumer2<Boolean> callback) {
        // Play is always sent with the start time "00:00:00", and the boolean result reaches the
        // consumer on the main thread.
        ThreadPools.normalPriorityExecutor.execute(() -> MainThreadPoster.post(new NotifyDeviceBoolean(callback, controller.play(device, "00:00:00"))));
    }

    /** Gives the renderer the video at the URL. */
    @Override
    public void prepareSource(Context context, String sourcePath, Consumer2<Boolean> callback) {
        ThreadPools.normalPriorityExecutor.execute(new SetAvTransportUriTask(this, sourcePath, callback));
    }

    /** Pauses the renderer. */
    @Override
    public void addListener(g_2 listener) {
        ThreadPools.normalPriorityExecutor.execute(() -> MainThreadPoster.post(new NotifyDeviceBoolean(listener, controller.pause(device))));
    }

    /** Plays from the position. */
    @Override
    public void seekWithCallback(long position, PlayCallbackHandler callback) {
        ThreadPools.normalPriorityExecutor.execute(new PlayTask(this, position, callback));
    }

    /** Reports the renderer's transport state. */
    @Override
    public void openSource(TransportState source, long position, PlayerCallback callback) {
        ThreadPools.normalPriorityExecutor.execute(new QueryTransportStateTask(this, callback, source, position));
    }

    /** Shows the image at the URL on the renderer. */
    @Override
    public void setSubtitleTrack(String path, CastImageResultCallback callback) {
        ThreadPools.normalPriorityExecutor.execute(new DetectionTask(this, path, callback, 1));
    }

    @Override
    public String getDataSource() {
        return device.node.get("friendlyName");
    }
}
