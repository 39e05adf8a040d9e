/*
 * Captures a track index and two millisecond values so that a later run forwards them unchanged to
 * onAudioUnderrun through the holder.
 */
package app.media;

import util.PlatformUtil;

public final class ProgressNotifier implements Runnable {
    public final ListenerHolder holder;
    public final int trackIndex;
    public final long positionMs;
    public final long durationMs;

    public ProgressNotifier(ListenerHolder holder, int trackIndex, long positionMs, long durationMs) {
        this.holder = holder;
        this.trackIndex = trackIndex;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        String deviceInfo = PlatformUtil.BUILD_INFO;
        // Arguments keep constructor order: index, position, duration.
        holder.callback.this$0.t.onAudioUnderrun(trackIndex, positionMs, durationMs);
    }
}
