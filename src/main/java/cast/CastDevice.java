/*
 * Drives one media route as a Player. Each call fetches the current RemoteMediaClient through the
 * controller; with no session it answers false, zero or NO_MEDIA_PRESENT at once, and otherwise it
 * sends a Cast request whose result reaches the caller's callback, mostly through successTo. Seeks
 * and loads are posted to a main-looper handler. A load requested before any session exists is
 * parked in controller.pendingLoad while the route is selected, and release clears it. Several
 * Player methods carry other actions here: stop, volume, pause and image display.
 */
package cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.privacy.cmp.g_2;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.io.File;

import app.download.ui.DisplayModeClickListener;
import app.log.Logger2;
import app.videoplayer.CastImageResultCallback;
import app.videoplayer.PlayCallbackHandler;
import app.videoplayer.PlayerCallback;
import cast2.VolumeCallback;
import codec.TransportState;
import e7.n_2;
import videoplayer.api.Consumer2;
import videoplayer.api.Player;

/**
 * A Google Cast receiver found through the media router, played through the controller's
 * RemoteMediaClient. Each request reports its outcome to the callback it is given.
 */
public final class CastDevice implements Player {
    public static final Logger2 LOG = new Logger2("GoogleCastDevice");

    /** What the receiver shows: the default media view, or a still image. */
    public enum ArtworkMode {
        Default,
        Image
    }

    public final CastController controller;
    public final n_2.h_2 route;
    /**
     * Set back to Default by release; nothing else in this class changes it.
     */
    public ArtworkMode artworkMode = ArtworkMode.Default;
    /**
     * Holds the last value passed to setLooping.
     */
    public boolean active;
    /**
     * Bound to the main looper, so SeekTask and MediaLoadTask run on the main thread whichever
     * thread calls this device.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CastDevice(CastController controller, n_2.h_2 route) {
        this.controller = controller;
        this.route = route;
    }

    public String getName() {
        return route.name;
    }

    /** The client of the current session, or null when none is connected. */
    public RemoteMediaClient client() {
        // The session is refreshed first so that one started or ended since the last call is seen;
        // each method here asks again and keeps no client.
        controller.refreshSession();
        return controller.remoteClient;
    }

    /** Passes whether the request succeeded to the callback. */
    public static ResultCallback successTo(final Consumer2<Boolean> callback) {
        return new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Only whether the status succeeded reaches the callback; the result's status code
                // is not passed on.
                RemoteMediaClient.MediaChannelResult channelResult = (RemoteMediaClient.MediaChannelResult) result;
                callback.accept(channelResult.getStatus().isSuccess());
            }
        };
    }

    @Override
    public boolean isSameSource(Player player) {
        // Devices match by route id, so two CastDevice objects for the same route count as the
        // same source.
        return player instanceof CastDevice && ((CastDevice) player).route.id.equals(route.id);
    }

    @Override
    public boolean setPosition(long position) {
        if (client() == null) {
            return false;
        }
        // The seek runs later on the main thread; true only means a session existed and the seek
        // was queued, not that the seek succeeded.
        mainHandler.post(new SeekTask(this, position));
        return true;
    }

    /** The kind of device: 2 is Google Cast. */
    @Override
    public int getState() {
        return 2;
    }

    @Override
    public void setLooping(boolean looping) {
        this.active = looping;
    }

    /** Stops what the receiver plays. */
    @Override
    public void setListener(DisplayModeClickListener listener) {
        RemoteMediaClient client = client();
        if (client == null) {
            listener.accept(Boolean.FALSE);
            return;
        }
        // With no connected session the callback gets false and no request is sent.
        client.stop().setResultCallback(successTo(listener));
    }

    /** Sets the receiver volume, 0 to 1. */
    @Override
    public void setSpeed(float speed, VolumeCallback callback) {
        RemoteMediaClient client = client();
        if (client == null) {
            callback.accept(Boolean.FALSE);
            return;
        }
        // The value is clamped into 0..1 before sending: 1.5 sends 1 and -0.2 sends 0.
        client.setStreamVolume(Math.max(0f, Math.min(1f, speed))).setResultCallback(successTo(callback));
    }

    /** Leaves the device: a load still waiting for a session is dropped. */
    @Override
    public void release() {
        // Cleared so that no parked load is left on the controller for a later session.
        controller.pendingLoad = null;
        artworkMode = ArtworkMode.Default;
    }

    /** The media duration. */
    @Override
    public void requestPosition(Consumer2<Long> callback) {
        RemoteMediaClient client = client();
        // 0 when no session is connected.
        callback.accept(client == null ? 0L : client.getStreamDuration());
    }

    /** The position played. */
    @Override
    public void requestDuration(Consumer2<Long> callback) {
        RemoteMediaClient client = client();
        // 0 with no session; otherwise the client's estimate from getApproximateStreamPosition.
        callback.accept(client == null ? 0L : client.getApproximateStreamPosition());
    }

    /** The receiver volume, 0 to 1. */
    @Override
    public void requestSpeed(Consumer2<Float> callback) {
        RemoteMediaClient client = client();
        MediaStatus status = client == null ? null : client.getMediaStatus();
        // No session, or no media status yet, both give 0; the double volume is narrowed to float.
        callback.accept(status == null ? 0f : (float) status.getStreamVolume());
    }

    /** Plays the media loaded. */
    @Override
    public void requestPlaying(Consumer2<Boolean> callback) {
        RemoteMediaClient client = client();
        if (client == null) {
            callback.accept(Boolean.FALSE);
            return;
        }
        client.play().setResultCallback(successTo(callback));
    }

    /** Loads the video at the URL and plays it; without a session yet, it selects the route and loads once the session starts. */
    @Override
    public void prepareSource(Context context, String sourcePath, Consumer2<Boolean> callback) {
        // The title is the last path segment, so "/media/clip.mp4" gives "clip.mp4"; the task
        // reports back through a DeviceLoadCallback tied to this device.
        MediaLoadTask task = new MediaLoadTask(controller, new DeviceLoadCallback(this, callback),
                new File(sourcePath).getName(), sourcePath);
        // Without a session the task waits on the controller and is not posted; a later call
        // replaces any load that was parked before.
        if (client() == null) {
            controller.pendingLoad = task;
            n_2.d(context).selectRoute(route);
            return;
        }
        // With a session already up, the load runs on the main thread.
        mainHandler.post(task);
    }

    /** Pauses the receiver. */
    @Override
    public void addListener(g_2 listener) {
        RemoteMediaClient client = client();
        if (client == null) {
            listener.accept(Boolean.FALSE);
            return;
        }
        // The pause result goes through PauseResultCallback, not successTo.
        client.pause().setResultCallback(new PauseResultCallback(listener));
    }

    /** Resumes playing from the position. */
    @Override
    public void seekWithCallback(long position, final PlayCallbackHandler callback) {
        final RemoteMediaClient client = client();
        if (client == null) {
            callback.accept(Boolean.FALSE);
            return;
        }
        // The seek's result is not awaited; the callback reports only the play request that
        // follows it.
        client.seek(new MediaSeekOptions.Builder().setPosition(position).build());
        client.play().setResultCallback(successTo(callback));
    }

    /** Reports the receiver's transport state. */
    @Override
    public void openSource(TransportState source, long position, PlayerCallback callback) {
        RemoteMediaClient client = client();
        if (client == null) {
            callback.accept(TransportState.NO_MEDIA_PRESENT);
            return;
        }
        // Playing, paused and buffering map directly; idle or any other state is STOPPED while a
        // media session exists, and NO_MEDIA_PRESENT otherwise.
        switch (client.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                callback.accept(TransportState.PLAYING);
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                callback.accept(TransportState.PAUSED_PLAYBACK);
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                callback.accept(TransportState.TRANSITIONING);
                break;
            default:
                callback.accept(client.hasMediaSession() ? TransportState.STOPPED : TransportState.NO_MEDIA_PRESENT);
        }
    }

    /** Shows the image at the URL on the receiver. */
    @Override
    public void setSubtitleTrack(String path, CastImageResultCallback callback) {
        RemoteMediaClient client = client();
        if (client == null) {
            callback.accept(Boolean.FALSE);
            return;
        }
        MediaMetadata metadata = new MediaMetadata(4);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", new File(path).getName());
        // The image is loaded as media with no stream type, an image content type and its file
        // name as title, and autoplay is on.
        MediaInfo mediaInfo = new MediaInfo.Builder(path).setStreamType(MediaInfo.STREAM_TYPE_NONE)
                .setContentType("image/*").setMetadata(metadata).build();
        MediaLoadRequestData request = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(Boolean.TRUE).build();
        // The load result passes through ImageResultCallback to an ImageLoadCallback tied to this
        // device and the caller's callback.
        client.load(request).setResultCallback(new ImageResultCallback(new ImageLoadCallback(this, callback)));
    }

    @Override
    public String getDataSource() {
        // Returns the same value as getName.
        return route.name;
    }
}
