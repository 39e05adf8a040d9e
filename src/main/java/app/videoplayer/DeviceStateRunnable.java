/*
 * Does one of two jobs chosen by kind, and casts the three generic slots to what that job needs.
 * Kind 0 turns a cast device's TransportState into a PlaybackState for a RemoteVideoPlayer and
 * reports it through Callback.onResult with true. It may first reset the player's position or
 * duration. Any other kind runs a ClickAction unless an AtomicBoolean is already set, and hands
 * the result or the thrown error to a ResultListener.
 */
package app.videoplayer;

import java.util.concurrent.atomic.AtomicBoolean;

import codec.TransportState;
import app.log.Logger2;
import o2.TaskHelper.ResultListener;
import app.player.model.PlaybackState;
import actions.ClickAction;

public final class DeviceStateRunnable
        implements Runnable {

    /**
     * target, value and callback are untyped slots. Their types depend on kind, and a mismatch
     * throws ClassCastException when run.
     */
    public final Object target;
    public final Object value;
    public final Object callback;
    public final int kind;

    public DeviceStateRunnable(Object obj, Object obj2,
                               Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
        this.callback = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RemoteVideoPlayer remoteVideoPlayer =
                        (RemoteVideoPlayer) this.target;
                TransportState castDeviceState =
                        (TransportState) this.value;
                Callback callback = (Callback) this.callback;
                Logger2 log2 = RemoteVideoPlayer.logger;

                log2.debug("getState:" + castDeviceState);
                log2.debug(
                        "==============> RemoteVideoPlayer > parseState > castDeviceState: " +
                                castDeviceState);
                // The cases depend on the declaration order of TransportState, so reordering that
                // enum changes the mapping. Unlisted ordinals, including 0, become Unknown.
                PlaybackState playbackState;
                // Maps the cast device state by its position in the enum
                switch (castDeviceState.ordinal()) {
                    case 1:
                        playbackState = PlaybackState.Loading;
                        break;
                    case 2:
                        playbackState = PlaybackState.Playing;
                        break;
                    case 3:
                    case 7:
                        playbackState = PlaybackState.Pause;
                        break;
                    case 4:
                        // While a play request is pending, this state is reported as Playing,
                        // which the log calls a temporary stop.
                        if (remoteVideoPlayer.playRequested) {
                            log2.debug(
                                    "==============> RemoteVideoPlayer > parseState > temp stop, return playing");
                            playbackState = PlaybackState.Playing;
                            break;
                        }
                        log2.debug("==============> RemoteVideoPlayer > parseState > duration: " +
                                remoteVideoPlayer.duration +
                                ", mLastUpdatedPosition: " +
                                remoteVideoPlayer.position + ", url: " +
                                remoteVideoPlayer.currentUri);
                        // Stopping more than 3000 ms before a known end counts as an error. For
                        // example, duration 60000 and position 50000 give 53000, which is below
                        // 60000, so the result is Error. Position 58000 gives 61000, so the result
                        // is Completed and the position resets to 0. A duration of 0 always gives
                        // Completed.
                        if (remoteVideoPlayer.duration != 0L &&
                                remoteVideoPlayer.position + 3000L <
                                        remoteVideoPlayer.duration) {
                            log2.debug(
                                    "==============> RemoteVideoPlayer > parseState > error");
                            playbackState = PlaybackState.Error;
                            break;
                        } else {
                            log2.debug(
                                    "==============> RemoteVideoPlayer > parseState > completed");
                            remoteVideoPlayer.position = 0L;
                            playbackState = PlaybackState.Completed;
                            break;
                        }
                    default:
                        playbackState = PlaybackState.Unknown;
                        break;
                }

                // Clearing the duration after Error or Completed means a further state of this
                // kind reads as Completed until a new duration is set.
                if (playbackState ==
                        PlaybackState.Error ||
                        playbackState ==
                                PlaybackState.Completed) {
                    remoteVideoPlayer.duration = 0L;
                }
                callback
                        .onResult(playbackState, true);
                break;
            default:
                AtomicBoolean atomicBoolean =
                        (AtomicBoolean) this.target;
                ResultListener resultListener =
                        (ResultListener) this.value;
                ClickAction clickAction = (ClickAction) this.callback;
                // If the flag is already true, nothing runs and the listener receives no call at
                // all.
                if (atomicBoolean.get()) {
                    return;
                }
                // Any Throwable, Errors included, goes to onError instead of escaping run.
                try {
                    Object result = clickAction.invoke();
                    resultListener.onResult(result);
                } catch (Throwable th) {
                    resultListener.onError(th);
                }
        }
    }
}
