/*
 * A message bound for a Target, sent once through a Sender that must be an ExoPlayerImplInternal.
 * send puts the message on that player's internal handler as message 14 while holding the player's
 * lock. If the player refuses new messages, the message is marked processed instead, which wakes
 * any thread waiting on this object's monitor.
 */
package io.bidmachine.media3.exoplayer;

import android.os.Looper;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.common.util.Log;

public final class PlayerMessage {

    public interface Sender {
    }

    public interface Target {
        void handleMessage(int i, @Nullable Object obj) throws ExoPlaybackException;
    }

    @Nullable
    public Object payload;
    public final Sender sender;
    public final Target target;
    public int type;

    public final Looper looper;
    public boolean isSent;

    public PlayerMessage(Sender sender, Target target, Timeline timeline, int defaultWindowIndex, Clock clock, Looper looper) {
        this.sender = sender;
        this.target = target;
        this.looper = looper;
    }

    /**
     * notifyAll needs this object's monitor, which the synchronized modifier provides.
     */
    public final synchronized void markAsProcessed(boolean isDelivered) {
        notifyAll();
    }

    public final void send() {
        // A message can be sent only once; a second call fails this assertion.
        Assertions.f(!this.isSent);
        this.isSent = true;
        ExoPlayerImplInternal exoPlayerImplInternal = (ExoPlayerImplInternal) this.sender;
        synchronized (exoPlayerImplInternal) {
            // The check runs under the player's lock. If its E flag is set or its thread is no
            // longer alive, nothing is queued.
            if (exoPlayerImplInternal.E || !exoPlayerImplInternal.j.getThread().isAlive()) {
                Log.f("ExoPlayerImplInternal", "Ignoring messages sent after release.");
                markAsProcessed(false);
                return;
            }
            exoPlayerImplInternal.h.obtainMessage(14, this).b();
        }
    }
}
