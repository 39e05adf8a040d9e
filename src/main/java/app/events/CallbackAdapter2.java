/*
 * Bundles several unrelated callbacks in one class: a codec lookup that delegates to CodecUtil, a
 * consumer that releases a pooled player, a log hook for a playing-state change, a player-listener
 * event and a task continuation. Only kind differs between instances, and no method but invoke
 * reads it, where both branches do the same cast.
 */
package app.events;

import app.player.settings.VideoPlayerController;
import app.videoplayer.PlayingStateCallback;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import codec.CodecSelector;
import codec.CodecUtil;
import common.PlayerEventData;
import core.ListenerList;
import core.ValueConsumer;
import pool.PlayerPool;
import util.ListenerSet;

public final class CallbackAdapter2 implements ListenerSet.Event, PlayingStateCallback, ListenerList.Consumer2, ValueConsumer, CodecSelector, SuccessContinuation {
    public final int kind;

    public CallbackAdapter2(int kind) {
        this.kind = kind;
    }

    @Override
    public List getDecoderInfos(String name, boolean useDefault, boolean required) throws CodecUtil.QueryException {
        return CodecUtil.getDecoderInfos(name, useDefault, required);
    }

    @Override
    public void accept(Object o) {
        ((PlayerPool.Entry)o).player.release();
    }

    @Override
    public void onPlayingChanged(boolean playWhenReady) {
        com.google.android.gms.internal.ads.g_2.d("destroy: Player paused, success=", playWhenReady, VideoPlayerController.LOG);
    }

    @Override
    public void invoke(Object o) {
        // Every kind expects a PlayerListener.
        switch (kind) {
            case 0: ((PlayerListener)o).getClass(); break;
            default: ((PlayerListener)o).getClass();
        }
    }

    @Override
    public Task then(Object o) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 container = (com.google.firebase.remoteconfig.internal.c_2.a_2) o;
        // The input is only cast, so a wrong type throws ClassCastException; otherwise the
        // continuation always succeeds with a null result.
        return Tasks.forResult(null);
    }

    /**
     * The event constructors keep none of their arguments; they only set kind, 0 here and 4 below.
     */
    public CallbackAdapter2(PlayerListener.EventTime eventTime, PlayerEventData eventData) {
        kind = 0;
    }

    public CallbackAdapter2(PlayerListener.EventTime eventTime, String s, long l, long l1) {
        kind = 4;
    }
}
